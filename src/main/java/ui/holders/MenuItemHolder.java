/*
 * Holds a menu row's title, icon and divider views, looked up once by id so callers can set them
 * directly through the public fields.
 */
package ui.holders;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.fenvaza.mallcomm.R;
import com.fenvaza.mallcomm.views.CustomFontTextView;

public class MenuItemHolder extends ExpandableHolder {
    public CustomFontTextView titleView;
    public AppCompatImageView iconView;
    public View dividerView;


    public MenuItemHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.title);
        iconView = itemView.findViewById(R.id.icon);
        dividerView = itemView.findViewById(R.id.divider);
    }
}
