/*
 * A fragment that shows the standard menu as a sidebar list and refreshes it on pull. onCreateView
 * sets up the swipe refresh, an adapter whose rows share the list height when there are few items,
 * and a vertical list, then calls refreshData. refreshData starts the spinner and fetches the
 * menu, and onDataLoaded hands the result to the adapter and stops the spinner. Tapping a row
 * passes a new NavigationTarget to that item's isAllowed method.
 */
package app.sidebar;

import app.menu.ExtraMenu;
import app.menu.ExtraMenuItem;
import app.menu.FragmentAction;

import app.fragments.BaseFragment;

import com.fenvaza.mallcomm.Helpers.NavigationTarget;

import dashboard.DashboardLog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvaza.mallcomm.R;
import com.fenvaza.mallcomm.api.managers.StandardMenuManager;

import app.network.ApiResponse;

public class SideBarFragment extends BaseFragment {
    private static String TAG = "SideBarFragment";
    private BadgeListAdapter adapter;

    /**
     * swipeRefreshLayout is inherited and may be null, so the spinner is stopped only when it is
     * present.
     */
    private void onDataLoaded(ApiResponse response) {
        adapter.setData((ExtraMenu) response.getData());
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.stopRefresh();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        DashboardLog.log(TAG, "onCreateView");
        View rootView = inflater.inflate(R.layout.fragment_sidebar,
                container, false);
        initSwipeRefresh(rootView);
        adapter = new BadgeListAdapter() {
            @Override
            public void onItemClick(ExtraMenuItem item) {
                item.isAllowed(new NavigationTarget());
            }

            @Override
            public BadgeViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
                // A row keeps the height set when its holder was created; reused holders are not
                // resized if the item count changes later.
                BadgeViewHolder fullHeight = super.onCreateViewHolder(viewGroup, i);
                // With at most eight items and a menu that is not auto-height, each row gets the
                // list's measured width and an equal slice of its measured height. For example, a
                // list 1000 px tall with 3 items gives rows of 333 px, with the remainder dropped
                // by integer division.
                int maxItemsForFullHeight = 8;
                // With few items, each row takes an equal share of the list height
                if (adapter.getItemCount() <= maxItemsForFullHeight
                        && !StandardMenuManager.getInstance().isHeightAuto()) {
                    RecyclerView.LayoutParams l =
                            new RecyclerView.LayoutParams(
                                    viewGroup.getMeasuredWidth(),
                                    viewGroup.getMeasuredHeight() / adapter.getItemCount());
                    fullHeight.itemView.setLayoutParams(l);
                }
                return fullHeight;
            }
        };

        RecyclerView recyclerView = rootView.findViewById(
                R.id.orgListView);
        recyclerView.setLayoutManager(
                new LinearLayoutManager(inflater.getContext(),
                        LinearLayoutManager.VERTICAL,
                        false));
        recyclerView.setAdapter(adapter);
        // Runs after the adapter is assigned, so onDataLoaded has an adapter to fill.
        refreshData();
        return rootView;
    }

    @Override
    public String getScreenName() {
        return FragmentAction.SIDE_BAR.getKey();
    }

    @Override
    public boolean allowsLongRefresh() {
        return false;
    }

    @Override
    public boolean isRefreshable() {
        return true;
    }

    @Override
    public void refreshData() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.startRefresh();
        }
        StandardMenuManager.getInstance()
                .fetch((response) -> onDataLoaded(response));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        DashboardLog.log(TAG, "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        DashboardLog.log(TAG, "onCreate");
        super.onCreate(savedInstanceState);
    }
}
