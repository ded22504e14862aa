package dashboard;

import app.api.ApiResponse;
import app.fragments.BaseFragment;
import app.menu.DashboardMenu;
import app.menu.FragmentAction;
import app.tasks.TaskScheduler;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.gridlayout.widget.GridLayout;

import com.fenvaza.mallcomm.R;
import com.fenvaza.mallcomm.Helpers.LoginHelper;
import com.fenvaza.mallcomm.Helpers.SourceInfo;
import com.fenvaza.mallcomm.api.managers.DashboardManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DashboardPlusFragment extends BaseFragment {
    private static String TAG = "DashboardPlusFragment";
    private SourceInfo source = new SourceInfo();

    private GridLayout gridLayout;
    private DashboardGridManager gridManager;
    private List items = null;
    private long lastRefreshMillis = 0;

    /**
     * forceNow refreshes at once. Otherwise it refreshes only when five minutes have passed.
     * lastRefreshMillis starts at 0, so the first unforced call always refreshes.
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
        startRefreshing();
        // The response is handled in onItemsLoaded.
        DashboardManager.getInstance().fetch(response -> {
            onItemsLoaded(response);
        });
    }

    private void onItemsLoaded(ApiResponse response) {
        // A failed, empty or invalid response keeps the current grid. The spinner stops and a
        // forced refresh runs in every case.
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

    public static DashboardPlusFragment newInstance(SourceInfo source) {
        DashboardPlusFragment myFragment = new DashboardPlusFragment();

        Bundle args = new Bundle();
        if (source != null) {
            // Source is stored as a JSON string under "source" and read back in A0.
            args.putString("source", source.toJson().toString());
        }
        myFragment.D1(args);

        return myFragment;
    }

    @Override
    public View A0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DashboardLog.log(TAG, "onCreateView");

        View view = inflater.inflate(2131492924, container, false);
        initSwipeRefresh(view);

        // A missing or malformed source leaves the default SourceInfo; parse errors are only
        // printed.
        Bundle bundle = w();
        if (bundle != null && bundle.containsKey("source")) {
            try {
                String jsonString = bundle.getString("source");

                if (jsonString != null) {
                    source = new SourceInfo(new JSONObject(jsonString));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        gridLayout = (GridLayout) view.findViewById(R.id.gridLayout);
        // M0, R0 and q0 all use gridManager, so they rely on A0 having run first.
        gridManager = new DashboardGridManager(gridLayout, this, source.getBadgeSettings());
        return view;
    }
		
		@Override
		public void B0() {
			  super.B0();
		}
		
		@Override
		public void D0() {
			  super.D0();
		}
		
		@Override
		public void E0() {
			  super.E0();
		}
		
		@Override
		public void M0() {
			  super.M0();
				gridManager.onPause();
		}
		
		@Override
		public void R0() {
 
		    DashboardLog.log(TAG, "onResume");

        super.R0();

        LoginHelper.getInstance().recordActionStart();

				// Children resume first, then a refresh runs only if the data is stale.
				gridManager.onResume();
            refreshIfStale(false);
		}
		
		@Override
		public synchronized void onLongRefresh() {
				DashboardLog.log(TAG, "clearAndReload");
				
				TaskScheduler.reset(TaskScheduler.TaskType.AppAlertsTask);
				
				LoginHelper.getInstance().checkPendingStatus();
	
				loadItems();
		}
		
		@Override
		public void S0(Bundle outState) {
			  super.S0(outState);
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
	
				// Reloads items, then schedules the alerts task again.
				loadItems();

				TaskScheduler.schedule(TaskScheduler.TaskType.AppAlertsTask, r());
		}
		
		@Override
		public void q0(Bundle savedInstanceState) {
				DashboardLog.log(TAG, "onActivityCreated");

				super.q0(savedInstanceState);

        // Items kept from earlier are laid out in the new view without a fetch.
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
                // A cached menu forces an immediate refresh of the item views.
                refreshIfStale(true);
            } else {
                loadItems();
            }
        }
	}
	
		@Override
		public void w0(Bundle savedInstanceState) {
			  DashboardLog.log(TAG, "onCreate");
			  super.w0(savedInstanceState);
			
		}
		
}
