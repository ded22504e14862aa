/*
 * Looks up the title, row container, badge and colour-strip views of an inflated row once, so
 * binding code can reach them without repeated lookups.
 */
package adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvaza.mallcomm.badging.BadgeFrame;

import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;

public class ItemViewHolder extends AbstractExpandableItemViewHolder {
	/**
	 * Fields are package-private so ItemAdapter writes to them directly.
	 */
	BadgeFrame badge;
	View colorStrip;
	LinearLayout container;
	TextView titleView;

	public ItemViewHolder(View view) {
		super(view);
		this.titleView = (TextView)view.findViewById(0x7F0903BE);
		this.container = (LinearLayout)view.findViewById(0x7F090119);
		this.badge = (BadgeFrame)view.findViewById(0x7F0900CE);
		this.colorStrip = view.findViewById(0x7F090337);
	}
}
