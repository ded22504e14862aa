/*
 * Shows the categories as a paged grid of nine tiles per page. fetchData starts the refresh
 * spinner and asks CategoryManager to fetch. Its callback rebuilds the grid from the non-hidden
 * categories through initAfterConnection2 and then stops the spinner. initAfterConnection2 stores
 * the items, fills the GridPagerAdapter, wires the page indicator when there is more than one
 * page, restores the saved page, loads the logo and runs the alerts task. reload, refreshData and
 * onLongRefresh either reuse the stored items or fetch again.
 */
package app.dashboard;

import app.res.AnalyticsTracker;

import app.res.GridPagerAdapter;

import app.fragments.BaseFragment;

import app.menu.FragmentAction;

import badges.BadgeTreeCache;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fenvaza.mallcomm.Helpers.LoginHelper;
import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.Helpers.MallHelper;
import com.fenvaza.mallcomm.Helpers.PicassoHelper;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.R;
import com.fenvaza.mallcomm.api.managers.CategoryManager;
import com.viewpagerindicator.CirclePageIndicator;

import tasks.TaskRunner;

import app.network.ApiResponse;

import java.util.Collections;
import java.util.List;

public class DashboardFragment extends BaseFragment {
	private GridPagerAdapter pagerAdapter;
	private ViewPager viewPager;
	/**
	 * Holds the last list passed to initAfterConnection2; reload reuses it instead of fetching
	 * when it is not empty.
	 */
	private List items = Collections.emptyList();
	/**
	 * Set by setupAwards only once the application reports ready, so each onAttach tries again
	 * until then.
	 */
	private boolean initialized = false;

	/**
	 * The grid is built from CategoryManager's categories without the hidden ones, not from
	 * result, which is only logged. currentPage is the page to restore.
	 */
	private void onAwardsLoaded(int currentPage, ApiResponse result) {
		Logger.debug("DashboardFragment", "get() - onResponse - " + result.toString());

		initAfterConnection2(CategoryManager.getInstance().getCategoriesExcludingHidden(), currentPage);
		stopRefreshing();
	}

	private void setupAwards() {
		// safety check
		if (MallcommApplication.isReady() == false) {
			return;
		}
		AnalyticsTracker.sendDeviceStatus2();
		initialized = true;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_grid, container, false);

		this.viewPager = view.findViewById(R.id.viewPager);
		this.initSwipeRefresh(view);

		return view;
	}

	/**
	 * Looks the logo view up in the activity, not in this fragment's view. A null or empty URL
	 * hides the logo. Nothing happens when the fragment is detached or the application is not
	 * ready.
	 */
	public void loadCentreLogo() {
		Activity activity = this.getActivity();
		if (activity != null) {
			Logger.debug("Dashboard", "getCentreLogo");
			AppCompatImageView viewCentreLogo = activity.findViewById(R.id.imgLogo);
			if (viewCentreLogo != null && MallcommApplication.isReady()) {
				String centre_logo_url = MallHelper.getDashboardLogoUrl();
				if (centre_logo_url != null && centre_logo_url.length() > 0) {
					PicassoHelper.getInstance().loadUrl(centre_logo_url).into(viewCentreLogo);
					viewCentreLogo.setVisibility(View.VISIBLE);
				} else {
					viewCentreLogo.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Fetches from page 0 because there are no items whose page could be restored.
	 */
	public void reload() {
		if (this.items.size() > 0) {
			this.requestPermissionIfNeeded();
			this.initAfterConnection2(this.items, this.getCurrentPage());
		} else {
			this.fetchData(0);
		}
	}

	/**
	 * items is stored before the ready check, so a later reload can reuse them even if this call
	 * returns early.
	 */
	public void initAfterConnection2(List items, final int currentPage) {
		// save items
		this.items = items;
		Logger.debug("DashboardFragment", "initAfterConnection()");
		try {
			// Safety check
			if (MallcommApplication.isReady() == false) {
				return;
			}

			if (this.viewPager != null) {
				// if we have no adapter set
				if (this.pagerAdapter == null) {
					this.pagerAdapter = new GridPagerAdapter();
					// applyItems only writes into an existing adapter, so the new adapter must be
					// assigned before it is called.
					applyItems(this.items);
					this.viewPager.setAdapter(pagerAdapter);
				} else {
					// create the grid items
					applyItems(this.items);
					pagerAdapter.notifyDataSetChanged();
					this.viewPager.setAdapter(pagerAdapter);
				}

				// For example, 10 items give ceil(10/9.0) = 2 pages. 9 items give 1 page, so no
				// indicator or page listener is wired.
				final int totalPages;
				if (this.items.size() > 0) {
					// nine tiles per page
					totalPages = (int) Math.ceil(this.items.size() / 9.0);
				} else {
					totalPages = 0;
				}
				// if we have more than one page
				if (totalPages > 1) {
					Logger.debug("DashboardFragment", "set ViewPAger");
					final CirclePageIndicator indicator = getActivity().findViewById(R.id.indicator);
					indicator.setViewPager(this.viewPager);
					viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
						@Override
						public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
							indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
						}

						@Override
						public void onPageSelected(int position) {
							indicator.onPageSelected(position);
							// disable refresh when it is not on first page
							enableSwipeRefresh(position == 0);
						}

						@Override
						public void onPageScrollStateChanged(int state) {
							indicator.onPageScrollStateChanged(state);
						}
					});
				}

				// Page 0 needs no call because it is the default. A saved page at or past the new
				// total is ignored; for example, page 2 is ignored when only pages 0 and 1 exist.
				if (currentPage > 0 && currentPage < totalPages) {
					this.viewPager.setCurrentItem(currentPage);
				}
			}
			Logger.debug("LOGO", "initAfterConnection call getCentreLogo");
			loadCentreLogo();
			TaskRunner.runTaskWithLimit(TaskRunner.TaskType.AppAlertsTask, this.getActivity());
		} catch (Exception e) {
			// The stack frame at index 2 is normally this method's caller and is logged as the
			// location.
			MallHelper.logException(e, Thread.currentThread().getStackTrace()[2]);
			// make sure to stop any kind of loading animation that might be running
			this.stopRefreshing();
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	/**
	 * Every call sets columns to 0 and rereads owner. Without an adapter the list is applied
	 * nowhere, and the caller keeps it only in items.
	 */
	public void applyItems(List items) {
		if (this.pagerAdapter != null) {
			this.pagerAdapter.items = items;
			this.pagerAdapter.owner = BadgeTreeCache.buttonSource(false);
			this.pagerAdapter.columns = 0;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		LoginHelper.getInstance().recordActionStart();
		this.reload();
	}

	/**
	 * Unlike refreshData, this resets the alerts task, rechecks the pending login status and
	 * starts again from page 0.
	 */
	@Override
	public synchronized void onLongRefresh() {
		TaskRunner.resetTask(TaskRunner.TaskType.AppAlertsTask);
		LoginHelper.getInstance().checkPendingStatus();

		this.clearAdapter();
		this.fetchData(0);
	}

	@Override
	public String getScreenName() {
		return FragmentAction.HOME.getScreenName();
	}

	@Override
	public String getHeaderTitle() {
		// special title to indicate this
		// header should be a custom view
		// and not a regular title.
		return "$LOGO$";
	}

	@Override
	public boolean allowsLongRefresh() {
		// allow long refresh for Dashboard screen
		return true;
	}

	@Override
	public boolean isRefreshable() {
		return true;
	}

	/**
	 * Invalidates each page's list adapter so the tiles redraw without rebuilding the pager.
	 */
	@Override
	public void onDataReady() {
		if (this.pagerAdapter != null) {
			for (int i = 0; i < this.pagerAdapter.getCount(); i++) {
				BaseAdapter pageAdapter = this.pagerAdapter.getPageAdapter(this.swipeRefreshLayout, i);
				if (pageAdapter != null) {
					pageAdapter.notifyDataSetInvalidated();
				}
			}
		}
	}

	@Override
	public void refreshData() {
		// The page is read before clearAdapter so that the fetch callback can return to it.
		final int currentPage = this.getCurrentPage();
		this.clearAdapter();
		this.fetchData(currentPage);
		TaskRunner.runTask(TaskRunner.TaskType.AppAlertsTask, this.getActivity());
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if (!initialized) {
			setupAwards();
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.debug("DashboardFragment", "onCreate()");
	}

	/**
	 * Sets an empty PagerAdapter rather than none, so the pager shows nothing while loading.
	 * Clearing pagerAdapter makes the next initAfterConnection2 build a new GridPagerAdapter.
	 */
	public void clearAdapter() {
		this.pagerAdapter = null;
		if (this.viewPager != null) {
			this.viewPager.setAdapter(new PagerAdapter() {
				@Override
				public int getCount() {
					return 0;
				}

				@Override
				public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
					return false;
				}
			});
		}
	}

	public void fetchData(final int currentPage) {
		Logger.debug("DashboardFragment", "get()");
		this.startRefreshing();
		final DashboardFragment f = this;
		// The callback carries currentPage through to onAwardsLoaded, which restores that page
		// after the rebuild.
		CategoryManager.getInstance().fetch(result -> f.onAwardsLoaded(currentPage, result));
	}

	/**
	 * Returns 0 until onCreateView has found the pager.
	 */
	public int getCurrentPage() {
		return (this.viewPager != null) ? this.viewPager.getCurrentItem() : 0;
	}
}
