/*
 * Builds one view per DashboardItem and lays the views out in a GridLayout whose row and column
 * counts come from the largest end coordinates among the items. populate sets each action's
 * navigation context from the fragment and creates the views through createItemView. It then
 * clears the grid and adds the views with weighted spans and inner margins. onPause, onResume and
 * refresh pass the call on to each child that is a BaseDashboardItemView, and they do nothing when
 * the grid is null.
 */
package dashboard;

import app.dashboard.BaseDashboardItemView;
import app.dashboard.DashboardItemView;
import app.dashboard.NotificationsView;
import app.fragments.BaseFragment;
import app.menu.BadgeSettings;

import android.content.Context;
import android.view.View;

import androidx.gridlayout.widget.GridLayout;

import com.fenvaza.mallcomm.MallcommApplication;

import java.util.ArrayList;
import java.util.List;

public class DashboardGridManager {
		private static String TAG = "DashboardItemGridManager";
	
		private GridLayout gridLayout;
		private final BaseFragment fragment;
		private final BadgeSettings badgeConfig;
		/**
		 * Holds the list last given to populate, including items whose view failed to build.
		 */
		private List items = new ArrayList();
		
		DashboardGridManager(GridLayout layout, BaseFragment fragment, BadgeSettings badgeConfig) {
				gridLayout = layout;
				this.fragment = fragment;
				this.badgeConfig = badgeConfig;
		}

		/** This is where each item is turned into a view. */
		private BaseDashboardItemView createItemView(DashboardItem item) {
				// Chooses NotificationsView for notification actions, a plain DashboardItemView
				// for items with an image, and otherwise an anonymous subclass that overrides
				// getLayoutId. Any exception while building is reported and null is returned,
				// which populate skips.
				DashboardLog.log(TAG, "createView");

				try {
						Context ctx = gridLayout.getContext();
						BaseDashboardItemView dashView;

						if (item.action instanceof DashboardAction.NotificationsAction) {
								dashView = new NotificationsView(ctx);
								((NotificationsView) dashView).setMallcommFragment(fragment);
						} else {
								if (item.hasImage()) {
										dashView = new DashboardItemView(ctx);
								} else {
										// Items without an image use a separate cell layout
										dashView = new DashboardItemView(ctx) {
												@Override
												public int getLayoutId() {
														return 2131492953;
												}
										};
								}
						}

						dashView.setBadgeConfig(badgeConfig);
						
						dashView.setDashboardItem(item);

						return dashView;
				} catch (Exception e) {
						MallcommApplication.reportException(e);
				}
				return null;
		}
		
		public void onPause() {
				DashboardLog.log(TAG, "onPause");
	
				if (gridLayout != null) {
						// Go over all items
						int count = gridLayout.getChildCount();
						// Only direct children are visited, and children of other view types are
						// left alone.
						for (int i = 0; i < count; i++) {
								View view = gridLayout.getChildAt(i);
							
								if (view instanceof BaseDashboardItemView) {
										((BaseDashboardItemView) view).onPause();
								}
						}
				}
		}
		
		public void onResume() {
				DashboardLog.log(TAG, "onResume");
	
				if (gridLayout != null) {
						// Go over all items
						int count = gridLayout.getChildCount();
						for (int i = 0; i < count; i++) {
								View view = gridLayout.getChildAt(i);
							
								if (view instanceof BaseDashboardItemView) {
										((BaseDashboardItemView) view).onResume();
								}
						}
				}
		}
		
		public void refresh() {
				DashboardLog.log(TAG, "refresh");
	
				if (gridLayout != null) {
						// Go over all items
						int count = gridLayout.getChildCount();
						for (int i = 0; i < count; i++) {
								View view = gridLayout.getChildAt(i);
							
								if (view instanceof BaseDashboardItemView) {
										((BaseDashboardItemView) view).refresh();
								}
						}
				}
		}
		
		public void populate(List menuItems) {
				DashboardLog.log(TAG, "createView");

				// The items are already parsed, but must still create the views
				List<BaseDashboardItemView> views = new ArrayList<BaseDashboardItemView>();

				// Both totals track the largest inclusive end coordinate, so the grid needs one
				// more than each: items ending at x 1 and x 3 give a four-column grid.
				int totalColumns = 0;
				int totalRows = 0;
				
				for (Object obj : menuItems) {
						DashboardItem item = (DashboardItem) obj;
						item.action.setContext(fragment.getListState());
						
						BaseDashboardItemView dashView = createItemView(item);
						
						// A null view adds nothing to the grid and does not widen its size.
						if (dashView != null) {
								views.add(dashView);
								totalColumns = Math.max(totalColumns, item.getEndX());
								totalRows = Math.max(totalRows, item.getEndY());
						}
				}

				this.items = menuItems;

				// Old children are removed before the new counts are set, so a second populate
				// replaces the grid instead of adding to it.
				gridLayout.removeAllViews();
				gridLayout.setColumnCount(totalColumns + 1);
				gridLayout.setRowCount(totalRows + 1);

				// This is half the dimension, rounded half up: a 3 px dimension gives 2 px, and
				// the facing margins of two neighbours add up to about the full dimension.
				int smallDpOne = (int) (MallcommApplication.getInstance().getResources().getDimensionPixelSize(2131099770) * 0.5f + 0.5f);

				for (BaseDashboardItemView view : views) {
						DashboardItem item = view.getDashboardItem();
					
						GridLayout.LayoutParams params = new GridLayout.LayoutParams();
						// Each cell starts at its startY row and startX column. Weight equals
						// span, so space is shared in
						// proportion to span.
						params.rowSpec = GridLayout.spec(item.getStartY(), view.getRowSpan(), view.getRowSpan() * 1f);
						params.columnSpec = GridLayout.spec(item.getStartX(), view.getColumnSpan(), view.getColumnSpan() * 1f);
						// Zero width and height leave the cell size to the weighted specs above,
						// whose spans come from the view, not from the item's own width or height.
						params.width = 0;
						params.height = 0;
						// Edges on the grid's outer border get no margin: in a four-column grid
						// (totalColumns 3), an item from x 0 to x 1 gets a left margin of 0 and a
						// right margin of smallDpOne.
						params.leftMargin = item.getStartX() == 0 ? 0 : smallDpOne;
						params.topMargin = item.getStartY() == 0 ? 0 : smallDpOne;
						params.rightMargin = item.getEndX() == totalColumns ? 0 : smallDpOne;
						params.bottomMargin = item.getEndY() == totalRows ? 0 : smallDpOne;

						gridLayout.addView(view, params);
				}
		}

}
