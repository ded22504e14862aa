/*
 * A dashboard tile that loads recent notifications and shows them as swipeable pages that can turn
 * automatically. refresh shows a spinner and requests the notifications feed, limited to the count
 * from the item's notifications action. handleResponse wraps the results, stores them on that
 * action and hands them to a lazily created pager adapter, then shows the pager and restarts the
 * timer. The auto-scroll runnable is posted on this view and reposts itself. onPause, showLoading
 * and each new schedule cancel the pending run, so a new schedule replaces it.
 */
package app.dashboard;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import session.UserSession;
import app.network.ApiResponse;
import app.content.Category;
import app.content.ContentItem;
import app.fragments.BaseFragment;
import app.payload.NotificationPayload;
import app.stream.StreamManager;

import com.fenvaza.mallcomm.Helpers.AppState;
import com.fenvaza.mallcomm.Helpers.DeviceHelper;
import com.fenvaza.mallcomm.Helpers.SegueType;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.R;
import com.viewpagerindicator.CirclePageIndicator;

import dashboard.DashboardAction;
import dashboard.DashboardItem;
import dashboard.DashboardLog;
import dashboard.ItemWrapper;

import java.util.ArrayList;
import java.util.List;

public class NotificationsView extends BaseDashboardItemView {


    /**
     * These are assigned in init from the base constructor, so their declarations must stay free
     * of initializers, which would run later and reset them.
     */
    AppCompatTextView titleText;
    ViewPager viewPager;
    CirclePageIndicator pageIndicator;
    NotificationPagerAdapter adapter;
    ProgressBar progressBar;

    BaseFragment fragment;


    /**
     * Advances one page and wraps to the first. With 3 pages, index 2 goes to (2 + 1) % 3 = 0. The
     * runnable then schedules itself again, so paging continues until cancelled.
     */
    Runnable autoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (adapter != null && adapter.getCount() > 0) {

                int index = (viewPager.getCurrentItem() + 1) % adapter.getCount();
                viewPager.setCurrentItem(index);

                scheduleAutoScroll();

            }
        }
    };



    public NotificationsView(Context context) {
        super(context);
    }



    /**
     * showContent clears the spinner whether or not the request succeeded. A failure or missing
     * payload leaves the previous pages in place.
     */
    private void handleResponse(ApiResponse result) {

        if (result.isSuccess() && result.getPayload() != null) {

            NotificationPayload payload = (NotificationPayload) result.getPayload();

            ArrayList<ItemWrapper> items = new ArrayList<>();
            for (ContentItem item : (List<ContentItem>) payload.getItems()) {
                items.add(new ItemWrapper(item));
            }

            setNotifications(items);
        }

        showContent();
    }

    @Override
    public void init(Context context) {

        DashboardLog.log("NotificationsView", "init");


        // This must run first, because it inflates the layout whose views are looked up below.
        super.init(context);


        titleText = findViewById(R.id.overlay_title_text);
        titleText.setTypeface(DeviceHelper.getTypeface(context, MallcommApplication.getStringRes(R.string.default_bold_font)));
        titleText.setAllCaps(MallcommApplication.getBoolean(R.bool.force_title_upper_case));

        viewPager = findViewById(R.id.view_pager);
        pageIndicator = findViewById(R.id.page_indicator);
        progressBar = findViewById(R.id.progress_bar);


        pageIndicator.setViewPager(viewPager);
        viewPager.setCurrentItem(0);
        // Every call to onPageScrollStateChanged reschedules the timer, which restarts the delay after user interaction.
        // Swipe-to-refresh on the fragment is enabled only while the first page is showing.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                if (fragment != null) {
                    fragment.enableSwipeRefresh(position == 0);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) { scheduleAutoScroll(); }
        });
    }


    @Override
    public void onPause() {

        super.onPause();

        // Paging stops while paused; onResume restarts it.
        cancelAutoScroll();

    }


    @Override
    public void onResume() {

        super.onResume();

        scheduleAutoScroll();

    }


    @Override
    public void refresh() {

        super.refresh();

        UserSession userSession = AppState.getInstance().getUserSession();

        showLoading();

        Category notificationsConfig = SegueType.app_notifications.buildConfig(null);
        // The request size comes from the bound notifications action, or is 0 without one.
        notificationsConfig.getSettings().limit = getNotificationCount();

        StreamManager.getInstance()
                .createRemoteTask(userSession, notificationsConfig)
                .then(this::handleResponse);
    }


    public DashboardAction.NotificationsAction getActionNotifications() {
        DashboardItem item = getDashboardItem();
        return item != null && item.getAction() instanceof DashboardAction.NotificationsAction ? (DashboardAction.NotificationsAction)item.getAction() : null;
    }

    @Override
    public int getLayoutId() { return R.layout.notifications_view; }


    public int getNotificationCount() {
        DashboardItem item = getDashboardItem();
        return item != null && item.getAction() instanceof DashboardAction.NotificationsAction ? ((DashboardAction.NotificationsAction)item.getAction()).getCount() : 0;
    }

    public void applyActionNotifications() {
        DashboardAction.NotificationsAction action = getActionNotifications();
        if (action != null) {
            setNotificationsImpl(action.getNotifications());
        }
    }

    /**
     * Cancels first, so repeated calls replace the pending run instead of stacking. Nothing is
     * posted without pages, or when the action is missing or has page turning off; otherwise the
     * action's page-turn delay is used.
     */
    public void scheduleAutoScroll() {

        cancelAutoScroll();

        if (adapter != null && adapter.getCount() > 0) {

            DashboardAction.NotificationsAction action = getActionNotifications();
            if (action != null && action.isPageTurnEnabled()) {
                this.postDelayed(autoScrollRunnable, action.getPageTurnDelay());
            }
        }
    }

    public void showLoading() {

        cancelAutoScroll();

        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }

        pageIndicator.setVisibility(View.GONE);
        // INVISIBLE keeps the pager's space, so the tile does not change size while loading.
        viewPager.setVisibility(View.INVISIBLE);
    }


    public void cancelAutoScroll() {
        // getHandler is null while the view is not attached, and then nothing is removed here.
        Handler h = getHandler();
        if (h != null) {
            h.removeCallbacks(autoScrollRunnable);
        }
    }

    public void showContent() {

        if (progressBar != null) {
            progressBar.setVisibility(View.INVISIBLE);
        }

        viewPager.setVisibility(View.VISIBLE);
        scheduleAutoScroll();
    }


    @Override
    public void setDashboardItem(DashboardItem item) {

        super.setDashboardItem(item);


        int backColor = item.getBackgroundColor();
        int textColor = item.getTextColor();

        this.titleText.setText(item.getTitle());
        this.titleText.setTextColor(textColor);


        setBackgroundColor(backColor);


        // Empty dots use the background color, and the filled dot and outlines use the title's
        // text color.
        pageIndicator.setPageColor(backColor);
        pageIndicator.setFillColor(textColor);
        pageIndicator.setStrokeColor(textColor);


        // Tints the spinner by multiplying it with the item's text color.
        progressBar.getIndeterminateDrawable().setColorFilter(item.getTextColor(), PorterDuff.Mode.MULTIPLY);

        // An existing adapter gets the new item so its pages pick up the colors on the next
        // rebuild.
        if (adapter != null) {
            adapter.setDashboardItem(item);
        }

        // Shows notifications already stored on the item's action, if any.
        applyActionNotifications();
    }


    public void setMallcommFragment(BaseFragment fragment) { this.fragment = fragment; }


    /**
     * The list is stored on the action first, so binding the same item again restores it without a
     * request.
     */
    public void setNotifications(ArrayList<ItemWrapper> notifications) {

        DashboardAction.NotificationsAction action = getActionNotifications();
        if (action != null) {
            action.setNotifications(notifications);
        }

        setNotificationsImpl(notifications);
    }


    public void setNotificationsImpl(ArrayList<ItemWrapper> notifications) {
        // Null or empty input clears an existing adapter's pages. With no adapter yet, nothing is
        // created.
        if (notifications != null && notifications.size() > 0) {
            if (this.adapter == null) {
                viewPager.setAdapter(this.adapter = new NotificationPagerAdapter());
            }
            this.adapter.setDashboardItem(getDashboardItem());
            this.adapter.setItems(notifications);
            this.viewPager.setCurrentItem(0);
            // The indicator appears only with two or more pages.
            if (this.adapter.getCount() > 1) {
                this.pageIndicator.setVisibility(View.VISIBLE);
            } else {
                this.pageIndicator.setVisibility(View.GONE);
            }
        } else if (this.adapter != null) {
            this.adapter.setItems(null);
        }
    }
}
