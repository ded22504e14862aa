/*
 * Shows the children of one category as a paged grid of nine buttons per page, with a circle
 * indicator when there is more than one page. Only the category id travels in the arguments.
 * getCategory resolves it lazily through CategoryManager and caches it in category. loadData
 * either uses that cache or fetches and comes back through onCategoryLoaded, and both paths end in
 * populatePager, which fills the shared pagerAdapter, shows a hint for an empty list and then asks
 * for badge counts so onDataReady can redraw. onLongRefresh drops the cached category and adapter
 * first, so the next load fetches again and starts on page 0.
 */
package app.fragments;

import app.res.AnalyticsTracker;
import app.res.GridPagerAdapter;

import app.content.Category;

import badges.BadgeTreeCache;

import app.menu.FragmentAction;

import app.network.ApiResponse;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import com.fenvaza.mallcomm.Helpers.PicassoHelper;
import com.fenvaza.mallcomm.Helpers.MallHelper;
import com.fenvaza.mallcomm.Helpers.NavigationTarget;
import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.Helpers.DialogHelper;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.R;
import com.fenvaza.mallcomm.api.managers.CategoryManager;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.List;

public class SubDashboardFragment extends BaseFragment{

	/**
	 * Kept between loads so the current page can be restored; onCreate and clearButtons set it to
	 * null to force a fresh adapter.
	 */
	private GridPagerAdapter pagerAdapter;

	private Category category;
	/**
	 * Filled only as a side effect of getCategory, then handed to the adapter in updateInfoText.
	 */
	private int categoryId;
	/**
	 * Set once trackCategoryView has sent the event; onAttach checks it so the category is tracked
	 * at most once.
	 */
	private boolean analyticsTracked = false;
	/**
	 * Cleared after onActivityCreated shows the category dialog, so the dialog appears at most
	 * once per instance.
	 */
	private boolean analyticsPending = true;
	
	private void populatePager(List<Category> items){
		Activity activity = getActivity();
		// The pager is looked up among the activity's views, so nothing is filled before attach or
		// while the activity is finishing.
		if(activity == null) return;
		if(activity.isFinishing()) return;
		
		ViewPager mPager = (ViewPager) activity.findViewById(R.id.pager);
		if(mPager == null) return;

		// Only a reused adapter has a page position worth restoring. A new adapter starts at page
		// 0 and is primed once with notifyDataSetChanged().
		boolean isNew = false;
		int currentPage = 0;

		if(pagerAdapter == null){
			pagerAdapter = new GridPagerAdapter();
			isNew = true;
		} else {
			currentPage = mPager.getCurrentItem();
		}

		// Items go into the adapter before setAdapter, so the pager's first layout already sees
		// them.
		this.updateInfoText(items);

		mPager.setAdapter(pagerAdapter);

		if(isNew) pagerAdapter.notifyDataSetChanged();
		
		int pageCount = 1;
		// Nine items per page: 10 items give ceil(10 / 9.0) = 2 pages, 9 give 1, an empty list
		// gives 0 and null counts as 1. Only more than one page gets the indicator and listener.
		if(items != null) pageCount = (int)Math.ceil(items.size() / 9d);
		
		if(pageCount > 1){
			// A saved page past the new end is not restored: from page 2 with the list down to 2
			// pages (0 and 1), the pager stays where setAdapter left it.
			if(currentPage < pageCount) mPager.setCurrentItem(currentPage);
			final CirclePageIndicator mIndicator = (CirclePageIndicator) activity.findViewById(R.id.indicator);
			mIndicator.setViewPager(mPager);
			
			mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageScrolled(int position, float percent, int offset) {
					mIndicator.onPageScrolled(position, percent, offset);
				}
				@Override
				public void onPageSelected(int position) {
					mIndicator.onPageSelected(position);
					// Pull-to-refresh is enabled only while the first page is shown.
					setRefreshEnabled(position == 0);
				}
				@Override
				public void onPageScrollStateChanged(int state) {
					mIndicator.onPageScrollStateChanged(state);
				}
			});
		}
		
		if(MallcommApplication.hasFeature(R.bool.feature_centreLogo)) {
			this.showCentreLogo();
		}

		this.notifyContentChanged();
	}

	/**
	 * Handles a loaded category based on a category id.
	 */
	private void onCategoryLoaded(ApiResponse response) {
		// Clearing the cache makes getCategory look the category up again by id in CategoryManager
		// after the fetch; if it is still missing, an empty pager with the hint text is shown.
		this.category = null;

		if (this.getCategory() != null) {
			this.hideProgress();
			this.populatePager(category.getChildren(this.shouldShowHidden()));
		} else {
			this.hideProgress();
			this.populatePager(null);
		}

		// populatePager calls notifyContentChanged only past its early returns; this call also
		// covers the paths where it returned without a pager.
		this.notifyContentChanged();
	}
	
	public static SubDashboardFragment newInstance(Category category) {
		SubDashboardFragment f = new SubDashboardFragment();
		Bundle args = new Bundle();
		// Only the id is stored, so the Category object is looked up again after the fragment is
		// recreated.
		args.putInt("category_id", category.id);
		f.setArguments(args);
		return f;
	}
	
	private void trackCategoryView(){
		// category is filled only by getCategory, so an attach before any load tracks nothing and
		// leaves analyticsTracked false for a later attach.
		if(category != null){
			AnalyticsTracker.trackCategory(getContext(), category);
			analyticsTracked = true;
		}
	}
	
	private void updateInfoText(List<Category> items){
		View v = getView();
		if(v != null){
			TextView info_text_view = (TextView) v.findViewById(R.id.info_text_view);
			if(info_text_view != null){
				if(this.pagerAdapter != null){
					info_text_view.setVisibility(View.INVISIBLE);
					this.pagerAdapter.items = items;
					this.pagerAdapter.owner = BadgeTreeCache.buttonSource(this.shouldShowHidden());
					this.pagerAdapter.columns = this.categoryId;
				}
				// For a null or empty list the hint stays visible, showing the no-network message
				// when offline and the pull-down-to-refresh hint otherwise.
				if(items == null || items.size() == 0){
					info_text_view.setVisibility(View.VISIBLE);
					MallHelper mallHelper = new MallHelper(getContext());
					if (!mallHelper.isNetworkAvailable()) {
						info_text_view.setText(R.string.sorry_there_is_no_network_connection);
					} else {
						info_text_view.setText(R.string.pull_down_to_refresh);
					}
				}
			} else {
				Logger.e("SubDashboardFragment", "Info_text_view is null!!!!");
			}
		}
	}

	/**
	 * Checks if hidden buttons should be shown.
	 */
	private boolean shouldShowHidden() {
		NavigationTarget target = this.getTarget();
		if (target != null) {
			Logger.d("SHOW_HIDDEN", "empty target: false");
			Logger.d("SHOW_HIDDEN", "isDashboard: " + target.isShown());
			// True only when a target exists and is not shown; with no target, hidden children
			// stay hidden.
			return !target.isShown();
		} else {
			Logger.d("SHOW_HIDDEN", "empty target: true");
			return false;
		}
	}

	/**
	 * Also detaches the adapter from the pager, so the old pages are gone before loadData builds a
	 * new adapter.
	 */
	private void clearButtons(){
		Logger.d("SubdashboardFragment", "clearButtons");
		this.category = null;
		this.pagerAdapter = null;
		if (this.getView() != null) {
			ViewPager mPager = (ViewPager) this.getView().findViewById(R.id.pager);
			if (mPager != null) {
				mPager.setAdapter(null);
			}
		}
	}

	private void setupView(View view) { initSwipeRefresh(view); }
	private void setRefreshEnabled(boolean enabled) { setSwipeRefreshEnabled(enabled); }
	private NavigationTarget getTarget() { return getListState(); }
	private void showProgressWithMessage() { startRefreshing(); }
	private void hideProgress() { stopRefreshing(); }

	/** Fetches the badge counts; onDataReady then redraws the pager. */
	private void notifyContentChanged() { requestPermissionIfNeeded(); }

	private void showCentreLogo() {
		Activity activity = getActivity();
		if(activity != null) {
			Logger.d("Dashboard", "getCentreLogo");
			final AppCompatImageView view = (AppCompatImageView) activity.findViewById(R.id.centre_logo);
			if (view != null && MallcommApplication.isCentreLogoEnabled()) {
				String url = MallHelper.getDashboardLogoUrl();
				// A null or empty URL hides the logo view; when the view is missing or the logo is
				// disabled, its visibility is left unchanged.
				if (url != null && url.length() > 0) {
					PicassoHelper.getInstance().loadUrl(url).into(view);
					view.setVisibility(View.VISIBLE);
				} else {
					view.setVisibility(View.GONE);
				}
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
		View view = inflater.inflate(R.layout.dashboard_fragment, container, false);
		this.setupView(view);
		return view;
	}

	public void loadData() {
		try {
			Logger.d("SubdashboardFragment", "init()");

			// A cached category is shown at once; otherwise progress is shown and onCategoryLoaded
			// hides it when the fetch returns. Exceptions from either path are printed and
			// swallowed.
			if (this.getCategory() == null) {
				this.showProgressWithMessage();

				final SubDashboardFragment fragment = this;
				CategoryManager.getInstance().fetch(response -> fragment.onCategoryLoaded(response));
			} else {
				this.hideProgress();
				this.populatePager(category.getChildren(this.shouldShowHidden()));
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}
	
	@Override
	public void onResume() {
	    super.onResume();
		// Each resume reloads, using the cached category when there is one.
		this.loadData();
	}

	@Override
	public void onLongRefresh() {
		this.clearButtons();
		this.loadData();
	}

	@Override
	public String getScreenName() {
		// For example, category id 12 gives the PICKED label plus "/category/12"; before the
		// category resolves, the id part is "?".
		if(this.getCategory() != null)
			return FragmentAction.PICKED.getLabel() + "/category/" + this.category.id;
		else
			return FragmentAction.PICKED.getLabel() + "/category/" + "?";
		
	}
	
	@Override
	public String getHeaderTitle() {
		// Unlike getScreenName this reads the field directly, so it returns null until something
		// has called getCategory.
		if(this.category != null) return this.category.name;
		return null;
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
	public void onDataReady(){
		// Badge counts have arrived; the existing adapter redraws its items, and nothing happens
		// if no pager was built yet.
		if(this.pagerAdapter != null) this.pagerAdapter.notifyDataSetChanged();
	}

	@Override
	public void refreshData() {
		this.loadData();
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if(analyticsPending && this.category != null){
			DialogHelper.showDialog(getActivity(), this.category);
			analyticsPending = false;
		}
	}
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if(!analyticsTracked){
			this.trackCategoryView();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A recreated instance never reuses an adapter, so populatePager creates one and starts on
		// page 0.
		this.pagerAdapter = null;
	}

	public Category getCategory(){
		// If CategoryManager doesn't know the id, the field stays null and the lookup is retried
		// on the next call.
		if (this.category == null) {
			Bundle args = getArguments();
			if (args != null && args.containsKey("category_id")) {
				this.categoryId = args.getInt("category_id");
				this.category = CategoryManager.getInstance().getCategoryById(this.categoryId);
			}
		}
		return this.category;
	}
	
}
