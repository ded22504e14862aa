/*
 * Turns an action JSON object into a DashboardAction, or into a PickedAction or
 * NotificationsAction when its type is PICKED or NOTIFICATIONS, and later opens it through the
 * FragmentAction chosen at parse time. Every open passes the navigation context from getContext.
 * That context is the DASHBOARD_PLUS target unless setContext supplied an override.
 * DashboardGridManager sets that override from the fragment's list state before it builds each
 * item's view.
 */
package dashboard;

import app.menu.FragmentAction;

import com.fenvaza.mallcomm.Helpers.JsonUtils;
import com.fenvaza.mallcomm.Helpers.NavigationTarget;

import java.util.ArrayList;

import org.json.JSONObject;

public class DashboardAction {
    protected FragmentAction source;
		
		/** Parse JSON for this class or one of its subclasses */
		public static DashboardAction parse(JSONObject obj) {
				DashboardLog.log("DashboardAction","parseJSON");
				
				String type = JsonUtils.getString(obj, "type");
				
				switch (type) {
						case "PICKED":
								PickedAction action1 = new PickedAction();
								// categoryId falls back to 0 when category_id is absent, and
								// isCategoryOnly reads 0 as no category.
								action1.categoryId = JsonUtils.optInt(obj, "category_id", JsonUtils.optInt(obj, "category_id", 0));
								action1.streamId = JsonUtils.getInt(obj, "stream_id");
								return action1;
						case "NOTIFICATIONS":
								NotificationsAction action2 = new NotificationsAction();
								// The defaults are three notifications and a 5000 ms page turn; a
								// delay of 0 or below turns paging off through isPageTurnEnabled.
								action2.count = JsonUtils.optInt(obj, "count", 3);
								action2.pageTurnDelay = JsonUtils.optInt(obj, "page_turn_delay_millis", 5000);
								return action2;
						default:
								// Any other type becomes a plain DashboardAction whose
								// FragmentAction comes from fromType.
								return new DashboardAction(FragmentAction.fromType(type));
				}
		}
		
    public boolean open(String text) {
				// The base action has no category or stream, so both are passed as 0.
				return source.open(getContext(), text, 0, 0);
    }
		
		protected NavigationTarget contextOverride = null;
		
		public NavigationTarget getContext() {
				// An override is refreshed on each call rather than returned as stored.
				return contextOverride != null
					  ? contextOverride.refresh()
					  : FragmentAction.DASHBOARD_PLUS.getNavigationTarget();
		}
		
		public void setContext(NavigationTarget contextOverride) {
				this.contextOverride = contextOverride;
		}
		
    /** Use parse to get instances and subclasses. */
    private DashboardAction(FragmentAction source) {
				this.source = source;
    }
		
		/** If a specific category has been picked */
		public static class PickedAction extends DashboardAction {
				int categoryId;
				int streamId;

				PickedAction() {
						super(FragmentAction.PICKED);
				}

				@Override
				public boolean open(String text) {
						DashboardLog.log("DashboardAction", "Picked.open");
						return source.open(getContext(), text, categoryId, streamId);
				}
				
				public int getCategoryId() {
						return categoryId;
				}
				
				public boolean isCategoryOnly() {  // no stream id, just category
						return categoryId > 0 && streamId == 0;
				}
		}

		
		public static class NotificationsAction extends DashboardAction {
				int count;
				int pageTurnDelay;
				/**
				 * Stays null until setNotifications is called, so getNotifications can return
				 * null.
				 */
				ArrayList notifications = null;
				
				NotificationsAction() {
						super(FragmentAction.NOTIFICATIONS);
				}
				
				
				public boolean isPageTurnEnabled() {
						return pageTurnDelay > 0;
				}
				
				public int getCount() {
						return count;
				}
				
				public ArrayList getNotifications() {
						return notifications;
				}
				
				public int getPageTurnDelay() {
						return pageTurnDelay;
				}
				
				public void setNotifications(ArrayList notifications) {
						this.notifications = notifications;
				}
		}
}
