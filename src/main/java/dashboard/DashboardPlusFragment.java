/*
 * Hosts the dashboard grid and decides where its items come from. onCreateView restores the badge
 * settings from the arguments and builds the DashboardGridManager. onActivityCreated then fills
 * the grid from items kept by this instance, from the menu cached in DashboardManager, or by
 * fetching. Each completed fetch repopulates the grid on success and forces the item views to
 * refresh. onResume refreshes them only when more than five minutes have passed since the last
 * refresh, and swipe and long refresh both go back to loadItems.
 */
package dashboard;

import app.network.ApiResponse;
import app.fragments.BaseFragment;
import app.menu.DashboardMenu;
import app.menu.FragmentAction;
import tasks.TaskRunner;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.gridlayout.widget.GridLayout;

import com.fenvaza.mallcomm.R;
import com.fenvaza.mallcomm.Helpers.LoginHelper;
import com.fenvaza.mallcomm.Helpers.BadgeConfigHolder;
import com.fenvaza.mallcomm.api.managers.DashboardManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DashboardPlusFragment extends BaseFragment {
    private static String TAG = "DashboardPlusFragment";
    /**
     * This default holder is kept when the arguments carry no usable source.
     */
    private BadgeConfigHolder source = new BadgeConfigHolder();

    private GridLayout gridLayout;
    private DashboardGridManager gridManager;
    /**
     * Kept across view recreation in the same fragment instance, so onActivityCreated can
     * repopulate without fetching.
     */
    private List items = null;
    /**
     * Starting at 0 makes the first unforced check always refresh.
     */
    private long lastRefreshMillis = 0;

    /**
     * Unforced calls refresh only after the five-minute gap: with the last refresh at t, a resume
     * at t plus four minutes does nothing, and one at t plus six minutes refreshes.
     */
    private void refreshIfStale(boolean forceNow) {
        if (forceNow) {
            gridManager.refresh();
            lastRefreshMillis = System.currentTimeMillis();
        } else
        if (System.currentTimeMillis() > lastRefreshMillis + (5 * 60 * 1000)) { // five minutes
            gridManager.refresh();
            lastRefreshMillis = System.currentTimeMillis();
        }
    }

    private void loadItems() {
        DashboardLog.log(TAG, "get");
        // The indicator started here is stopped in onItemsLoaded whatever the response.
        startRefreshing();
        DashboardManager.getInstance().fetch(response -> {
            onItemsLoaded(response);
        });
    }

    private void onItemsLoaded(ApiResponse response) {
        // A failed, empty or invalid response leaves the previous items and grid in place, but the
        // indicator still stops and the views are still refreshed.
        if (response.isSuccessful()
                && response.getData() != null) {

            DashboardMenu result = (DashboardMenu) response.getData();
            if (result.isValid()) {
                items = result.getItems();
                gridManager.populate(items);
            }
        }

        stopRefreshing();
        refreshIfStale(true);
    }

    public static DashboardPlusFragment newInstance(BadgeConfigHolder source) {
        DashboardPlusFragment myFragment = new DashboardPlusFragment();

        Bundle args = new Bundle();
        // A null source stores nothing, so onCreateView keeps the default holder.
        if (source != null) {
            // Source is stored as a JSON string under "source" and read back in onCreateView.
            args.putString("source", source.toJson().toString());
        }
        myFragment.setArguments(args);

        return myFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DashboardLog.log(TAG, "onCreateView");

        View view = inflater.inflate(2131492924, container, false);
        initSwipeRefresh(view);

        // A missing or malformed source leaves the default BadgeConfigHolder; parse errors are only
        // printed.
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("source")) {
            try {
                String jsonString = bundle.getString("source");

                if (jsonString != null) {
                    source = new BadgeConfigHolder(new JSONObject(jsonString));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        gridLayout = (GridLayout) view.findViewById(R.id.gridLayout);
        // onPause, onResume and onActivityCreated all use gridManager, so they rely on onCreateView having run first.
        gridManager = new DashboardGridManager(gridLayout, this, source.getBadgeConfig());
        return view;
    }
		
		@Override
		public void onDestroy() {
			  super.onDestroy();
		}
		
		@Override
		public void onDestroyView() {
			  super.onDestroyView();
		}
		
		@Override
		public void onDetach() {
			  super.onDetach();
		}
		
		@Override
		public void onPause() {
			  super.onPause();
				gridManager.onPause();
		}
		
		@Override
		public void onResume() {
 
		    DashboardLog.log(TAG, "onResume");

        super.onResume();

        // Recorded on every resume, before the grid views are resumed.
        LoginHelper.getInstance().recordActionStart();

				gridManager.onResume();
            refreshIfStale(false);
		}
		
		@Override
		public synchronized void onLongRefresh() {
				DashboardLog.log(TAG, "clearAndReload");
				
				TaskRunner.resetTask(TaskRunner.TaskType.AppAlertsTask);
				
				LoginHelper.getInstance().checkPendingStatus();
	
				loadItems();
		}
		
		@Override
		public void onSaveInstanceState(Bundle outState) {
			  super.onSaveInstanceState(outState);
		}

	@Override
	public String getScreenName() {
		return FragmentAction.DASHBOARD_PLUS.getScreenName();
	}

	@Override
	public String getHeaderTitle() {
		return "$LOGO$";
	}

		@Override
		public boolean allowsLongRefresh() {
				return true;
		}
		
		@Override
		public boolean isRefreshable() {
				return true;
		}
		
		@Override
		public void refreshData() {
				DashboardLog.log(TAG, "refresh");
	
				loadItems();

				// Unlike onLongRefresh, this runs the alerts task rather than resetting it.
				TaskRunner.runTask(TaskRunner.TaskType.AppAlertsTask, getActivity());
		}
		
		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
				DashboardLog.log(TAG, "onActivityCreated");

				super.onActivityCreated(savedInstanceState);

        // Retained items need only an unforced refresh, while cached menu items are refreshed at
        // once.
        if (items != null) {
            gridManager.populate(items);
            refreshIfStale(false);
        } else {
            // Use the cached menu if there is one, else fetch it
            DashboardManager dm = DashboardManager.getInstance();
            DashboardMenu dmMenu = dm.getMenu();
            if (dmMenu != null && dmMenu.isValid()) {
                items = dmMenu.getItems();
                gridManager.populate(items);
                refreshIfStale(true);
            } else {
                loadItems();
            }
        }
	}
	
		@Override
		public void onCreate(Bundle savedInstanceState) {
			  DashboardLog.log(TAG, "onCreate");
			  super.onCreate(savedInstanceState);
			
		}
		
}
