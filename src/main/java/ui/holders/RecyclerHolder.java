/*
 * Hosts a nested RecyclerView whose items come from an ItemAdapter wrapped first by an
 * expandable-item manager and then by a swipe manager, with the outermost wrapper set as the
 * list's adapter. When the row has no recycler view, these members stay null, the save methods
 * return null, and restore and bind do nothing.
 */
package ui.holders;

import app.menu.Menu2;

import android.os.Parcelable;
import android.view.View;

import adapters.ItemAdapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.Helpers.NavigationTarget;
import com.fenvaza.mallcomm.R;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.h6ah4i.android.widget.advrecyclerview.swipeable.RecyclerViewSwipeManager;

public class RecyclerHolder extends ExpandableHolder implements RecyclerViewExpandableItemManager.OnGroupExpandListener, RecyclerViewExpandableItemManager.OnGroupCollapseListener {

	private RecyclerView recyclerView;
	private LinearLayoutManager layoutManager;
	private RecyclerViewExpandableItemManager expandingAdapter;
	private RecyclerViewSwipeManager touchHelper;
	private ItemAdapter listAdapter;

	public RecyclerHolder(View itemView, NavigationTarget navigationTarget) {
		super(itemView);
		this.recyclerView = itemView.findViewById(R.id.recycler);
		if (recyclerView != null) {
			layoutManager = new LinearLayoutManager(itemView.getContext());
			// Created with no saved state, so groups start in their default state until
			// restoreState supplies one.
			expandingAdapter = new RecyclerViewExpandableItemManager(null);
			expandingAdapter.setOnGroupExpandListener(this);
			expandingAdapter.setOnGroupCollapseListener(this);
			touchHelper = new RecyclerViewSwipeManager();
			listAdapter = new ItemAdapter(navigationTarget);
			// The swipe wrapper is outermost and goes to the RecyclerView; the expandable wrapper
			// sits between it and the item adapter.
			RecyclerView.Adapter wrapperAdapter = touchHelper.createWrappedAdapter(expandingAdapter.createWrappedAdapter(listAdapter));
			recyclerView.setLayoutManager(layoutManager);
			recyclerView.setAdapter(wrapperAdapter);
			recyclerView.setHasFixedSize(false);
			touchHelper.attachRecyclerView(recyclerView);
			expandingAdapter.attachRecyclerView(recyclerView);
		}
	}

	public Parcelable saveExpandingState() {
		return expandingAdapter != null ? expandingAdapter.getSavedState() : null;
	}

	/**
	 * Returns the layout manager's state, not swipe state, and restoreState hands it back to the
	 * layout manager.
	 */
	public Parcelable saveSwipingState() {
		return layoutManager != null ? layoutManager.onSaveInstanceState() : null;
	}

	/**
	 * Each argument is applied on its own, so either may be null.
	 */
	public void restoreState(Parcelable expanding, Parcelable swiping) {
		Logger.debug("ADAPTER", "restore state");
		if (expanding != null && expandingAdapter != null) {
			Logger.debug("ADAPTER", "restore expanding");
			expandingAdapter.restoreState(expanding);
		}
		if (swiping != null && layoutManager != null) {
			Logger.debug("ADAPTER", "restore swiping");
			layoutManager.onRestoreInstanceState(swiping);
		}
	}

	public void bindItems(Menu2 menu) {
		// A null menu leaves the adapter's current data in place.
		if (menu != null && listAdapter != null)
			listAdapter.setData(menu);
	}

	/**
	 * Registered as the expand and collapse listener in the constructor, but neither callback does
	 * anything.
	 */
	@Override
	public void onGroupExpand(int groupPosition, boolean expanded, Object payload) {

	}

	@Override
	public void onGroupCollapse(int groupPosition, boolean expanded, Object payload) {

	}
}
