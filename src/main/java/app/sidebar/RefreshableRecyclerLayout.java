/*
 * A frame layout that shows the standard menu in a pull-to-refresh list and loads it as soon as it
 * is built. The constructor inflates the layout into itself and wires the refresh gesture. It also
 * installs an adapter that forwards row taps to onSectionItemClicked, then calls refresh().
 * refresh() starts the spinner and fetches the menu, and handleResult puts the data into the
 * adapter and stops the spinner.
 */
package app.sidebar;

import app.menu.ExtraMenu;
import app.menu.ExtraMenuItem;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvaza.mallcomm.R;
import com.fenvaza.mallcomm.api.managers.StandardMenuManager;
import com.fenvaza.mallcomm.views.LongSwipeRefreshLayout;

import app.network.ApiResponse;

public abstract class RefreshableRecyclerLayout extends FrameLayout {
    private LongSwipeRefreshLayout refreshLayout;
    private BadgeListAdapter adapter;

    public RefreshableRecyclerLayout(Context context) {
        super(context);
        initView(context);
    }

    private void handleResult(ApiResponse response) {
        // The response data is passed on as an ExtraMenu; null data leaves the list empty.
        adapter.setData((ExtraMenu) response.getData());
        if (refreshLayout != null) {
            refreshLayout.stopRefresh();
        }
    }

    public void initView(Context context) {
        LayoutInflater.from(context)
                .inflate(R.layout.activity_groupmenu, this, true);
        refreshLayout = findViewById(R.id.longSwipeRefreshLayout);
        if (refreshLayout != null) {
            // Only the normal pull gesture refreshes; the long-refresh callback below does
            // nothing.
            refreshLayout.setIsLongRefreshAvailable(false);
            refreshLayout.setOnRefreshListener(
                    new LongSwipeRefreshLayout.SwipeListener() {
                        @Override
                        public void onRefresh() {
                            refresh();
                        }

                        @Override
                        public void onLongRefresh() {
                        }
                    });
        }

        // The adapter is created before refresh() runs, so handleResult always has an adapter to
        // fill.
        adapter = new BadgeListAdapter() {
            @Override
            public void onItemClick(ExtraMenuItem item) {
                onSectionItemClicked(item);
            }
        };

        RecyclerView recyclerView = findViewById(
                R.id.orgListView);
        recyclerView.setLayoutManager(
                new LinearLayoutManager(context,
                        LinearLayoutManager.VERTICAL,
                        false));
        recyclerView.setAdapter(adapter);

        refresh();
    }

    public abstract void onSectionItemClicked(ExtraMenuItem item);

    public void refresh() {
        // The spinner is optional; without the refresh layout the fetch still runs.
        if (refreshLayout != null) {
            refreshLayout.startRefresh();
        }
        StandardMenuManager.getInstance()
                .fetch(this::handleResult);
    }
}
