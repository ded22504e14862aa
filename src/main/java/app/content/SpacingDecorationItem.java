/*
 * Attaches a SpanLayoutParams subclass, built from 10 dp converted to pixels, to the list; its
 * override sets a bottom offset only on the last item.
 */
package app.content;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.list.BaseListAdapter;
import app.list.SpanLayoutParams;

import com.fenvaza.mallcomm.Helpers.DisplayUtils;

public class SpacingDecorationItem extends ItemStreamAdapter {

	@Override
	public void attach(Context context, RecyclerView recyclerView, BaseListAdapter baseListAdapter) {
		recyclerView.addItemDecoration(new SpanLayoutParams((int) DisplayUtils.dpToFloatPx(10.0F, context)) {
			@Override
			public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
				int itemPosition = parent.getChildAdapterPosition(view);
				// Position plus one equals the count from state.getItemCount() only for the last item, so
				// only that view gets spanSize as its bottom offset.
				if ((itemPosition + 1 == state.getItemCount())) {
					outRect.bottom = spanSize;
				}
			}

		});
	}
}
