/*
 * Wraps one ItemInfo action as a list row and carries it out when tapped. Each instance belongs to
 * either a ContentItem event or a StoreWithConfigs product. onSegueClicked switches on the segue
 * type and either navigates at once or starts an API request. That request's completion callback
 * shows a dialog or updates the segue's primary and secondary flags. After a flag change the segue
 * is posted to a MutableLiveData, so bound views observing it can redraw.
 */
package app.content;

import app.menu.ItemInfo;

import app.dialog.CommentItem;
import app.dialog.ConfirmDialogs;
import app.dialog.DialogPresenter;
import app.dialog.QrCodeDialog;
import app.dialog.RatingDialog;

import android.content.DialogInterface;

import com.fenvaza.mallcomm.Helpers.AppState;
import com.fenvaza.mallcomm.Helpers.JsonUtils;
import com.fenvaza.mallcomm.Helpers.MallHelper;
import com.fenvaza.mallcomm.Helpers.NavigationTarget;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.R;
import com.fenvaza.mallcomm.WebViewActivity;

import plugins.CalendarHelper;

import app.api.ApiEndpoints;

import app.network.ApiResponse;
import tasks.LazyTask;

import app.response.EditableValue;

import app.core.ListRow;

import app.fragments.WebViewFragment;

import app.food.CategoryListFragment;

/**
 * A ListRow whose view type comes from the wrapped ItemInfo.
 */
public class SegueItem implements ListRow {

    /**
     * Always holds the same ItemInfo instance; posting it again after a flag change is what
     * signals observers.
     */
    private final androidx.lifecycle.MutableLiveData<ItemInfo> liveData =
            new androidx.lifecycle.MutableLiveData<>();

    private final ItemInfo segue;
    private final app.content.ContentItem event;
    private final app.content.StoreWithConfigs product;
    private final NavigationTarget navigator;

    /**
     * Event-backed item with no product, so the product-order action and local QR codes do
     * nothing. LiveData.setValue requires the main thread, so construction must happen there.
     */
    SegueItem(NavigationTarget navigator, app.content.ContentItem event, ItemInfo segueItem) {
        this.navigator = navigator;
        this.event = event;
        this.product = null;
        this.segue = segueItem;
        this.liveData.setValue(this.segue);
    }

    /**
     * Product-backed item with no event, so RSVP, review and feedback taps do nothing.
     */
    SegueItem(NavigationTarget navigator, app.content.StoreWithConfigs product, ItemInfo segueItem) {
        this.navigator = navigator;
        this.event = null;
        this.product = product;
        this.segue = segueItem;
        this.liveData.setValue(this.segue);
    }

    @Override
    public int getViewType() {
        // Delegates to the ItemInfo, so SeguePair and the list row report the same value.
        return segue.getViewType();
    }

    public androidx.lifecycle.MutableLiveData<ItemInfo> getLiveData() {
        return liveData;
    }

    /**
     * Starts at 0, so the first tap always passes the debounce.
     */
    private long lastClickTime;

	/**
	 * No-op click listener for the closed-RSVP notice; the dialog just closes.
	 */
	private static void ignoreDialog(DialogInterface dialog, int which) {
    }

	/**
	 * Completion of removeRsvp: success clears the primary flag. Progress is dismissed and
	 * observers are notified whether or not the call succeeded.
	 */
	private void confirmCheckIn(MainActivity activity, ApiResponse response) {
        if (response.isSuccess()) {
            segue.setPrimaryFlag(false);
        }
        activity.dismissProgress();

        response.handleError(activity);
        notifyChanged();
    }

	private static void ignoreDialogClose(DialogInterface dialog, int which) {
    }

	/**
	 * Completion of addRsvp: success sets the primary flag. Progress is dismissed and observers
	 * are notified on any outcome.
	 */
	private void confirmCheckOut(MainActivity activity, ApiResponse response) {
        if (response.isSuccess()) {
            segue.setPrimaryFlag(true);
        }
        activity.dismissProgress();

        response.handleError(activity);
        notifyChanged();
    }

	/**
	 * Applies the attendance flags just fetched; on failure or missing data the segue stays as it
	 * was and nothing is posted.
	 */
	private void applyRsvpState(ApiResponse response) {
        if (response.isSuccess() && response.getData() != null) {
            EditableValue editable = (EditableValue)response.getData();
            segue.setPrimaryFlag(editable.isPrimaryFlag());
            segue.setSecondaryFlag(editable.isSecondaryFlag());
            notifyChanged();
        }
    }

	/**
	 * Callback of the edit dialog: after a successful edit the attendance is fetched again and
	 * applied through applyRsvpState.
	 */
	private void retryRsvp(ApiResponse response) {
        if (response.isSuccess()) {
            ApiEndpoints.EventEndpoints.getSingleAttending(event)
                    .whenComplete(this::applyRsvpState);
        }
    }

	/**
	 * Every path here dismisses the progress shown by onSegueClicked, either directly or inside
	 * confirmCheckIn or confirmCheckOut.
	 */
	private void handleRsvp(MainActivity activity, ApiResponse response) {
        if (response.isSuccess() && response.getData() != null) {
            EditableValue editable = (EditableValue)response.getData();
            boolean primary = editable.isPrimaryFlag();
            boolean secondary = editable.isSecondaryFlag();
            // If the server's flags differ from the local ones, the row is only brought up to
            // date, and this tap makes no RSVP change.
            if (primary != segue.isPrimaryFlag() || secondary != segue.isSecondaryFlag()) {
                segue.setPrimaryFlag(primary);
                segue.setSecondaryFlag(secondary);
                notifyChanged();
                activity.dismissProgress();
            } else if (MallcommApplication.getBoolean(R.bool.rsvp_instant_mode)) {
                if (primary) {
                    ApiEndpoints.EventEndpoints.RsvpEndpoints.removeRsvp(event)
                            .onComplete(completion -> confirmCheckIn(activity, completion));
                } else if (secondary) {
                    activity.dismissProgress();
                    ApiResponse.showConfirmDialog(
                            activity,
                            MallcommApplication.getStringRes(R.string.msg_rsvp_closed),
                            segue.getTitle(),
                            SegueItem::ignoreDialog);
                } else {
                    ApiEndpoints.EventEndpoints.RsvpEndpoints.addRsvp(event, "")
                            .onComplete(completion -> confirmCheckOut(activity, completion));
                }
            } else {
                // Outside instant mode, secondary without primary shows the closed message, and
                // every other state opens the edit dialog.
                if (secondary && !primary) {
                    activity.dismissProgress();
                    ApiResponse.showConfirmDialog(
                            activity,
                            MallcommApplication.getStringRes(R.string.msg_rsvp_closed),
                            segue.getTitle(),
                            SegueItem::ignoreDialogClose);
                } else {
                    activity.dismissProgress();
                    ConfirmDialogs.showEditDialog(activity, event, editable,
                            this::retryRsvp);
                }
            }
        } else {
            activity.dismissProgress();
            response.handleError(activity);
        }
    }

    /**
     * The dialog takes the segue's background and text colours. Progress is dismissed on success and failure alike.
     */
    private void shareQrCode(MainActivity activity, String title, String subtitle, ApiResponse response) {
        // The QR payload is the "qr_code" string of the response JSON.
        if (response.isSuccess() && response.getJson() != null) {
            String data = JsonUtils.getString(response.getJson(), "qr_code");
            QrCodeDialog.showQrCodeDialog(activity, this.segue.colors.getBackground(), this.segue.colors.getText(),
                    title, subtitle, data);
        } else {
            response.handleError(activity);
        }

        activity.dismissProgress();
    }

	/**
	 * Needs no item state; no progress is shown for this request, so none is dismissed.
	 */
	private static void openReview(MainActivity activity, ApiResponse response) {
        if (response.isSuccess() && response.getData() != null) {
            RatingDialog.showRatingDialog(activity, (app.content.StreamFeedback) response.getData());
        }
    }

    /**
     * postValue may be called from any thread, including API callbacks; observers receive the
     * value on the main thread.
     */
    private void notifyChanged() {
        liveData.postValue(this.segue);
    }

    /**
     * Handles a tap on the row; does nothing when there is no activity or it is finishing.
     */
    public void onSegueClicked() {
        MainActivity activity = MainActivity.getInstance2();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // Ignore repeated taps within 500 ms
        long newClickTime = System.currentTimeMillis();
        // With taps at 1000 ms and 1400 ms, the second is dropped and lastClickTime stays 1000, so
        // a tap at 1600 ms runs.
        if (newClickTime - lastClickTime < 500) {
            return;
        }

        lastClickTime = newClickTime;
        String pattern;

        switch (segue.getSegueType()) {
            case segue_dial:
                activity.dialPhone(segue.getTarget());
                break;
            case segue_web_action:
                switch (segue.getWebAction()) {
                    case ExternalBrowser:
                        // If the URL cannot be opened externally, it falls back to the in-app web
                        // view.
                        if (!MallHelper.openExternalUrl(segue.getTarget())) {
                            WebViewActivity.startWithUrlAndTitle(activity, segue.getTarget(), this.segue.getTitle());
                        }
                        break;
                    case Same:
                        // With a navigator the page opens as a fragment inside the current flow;
                        // without one it falls back to WebViewActivity.
                        if (this.navigator != null) {
                            this.navigator.show(WebViewFragment.newUrlInstance(this.segue.getTitle(), this.segue.getTarget()));
                            break;
                        }
                        WebViewActivity.startWithUrlAndTitle(activity, segue.getTarget(), this.segue.getTitle());
                        break;
                    case Default:
                    case NewWindow:
                        WebViewActivity.startWithUrlAndTitle(activity, segue.getTarget(), this.segue.getTitle());
                        break;
                }

                break;
            case segue_rsvp:
                // Logged-out users get the login prompt; product-backed items ignore the tap even
                // when logged in.
                if (AppState.isLoggedIn()) {
                    if(event != null) {
                        activity.showProgress();
                        ApiEndpoints.EventEndpoints.getSingleAttending(event)
                                .onComplete(completion -> handleRsvp(activity, completion));
                    }
                } else {
                    AppState.showLoginPrompt();
                }
                break;
            case segue_qr_code:
                if (AppState.hasQrAccess()) {
                    pattern = MallHelper.getDateFormatPattern();
                    LazyTask<?> request = null;
                    String title = "";
                    String subtitle = "";
                    if (event != null) {
                        request = ApiEndpoints.QrCodeEndpoints.generateByStream(this.event, this.segue);
                        title = event.getLabel();
                        long startTime = event.getStartTime();
                        long endTime = event.getEndTime();

                        // Times of 0 or less count as missing, shown as *. Both times give "start
                        // - end", start only gives "start - *", end only gives "* - end", and
                        // neither leaves the subtitle empty.
                        if (startTime > 0 && endTime > 0) {
                            subtitle = MallHelper.formatTimestamp(startTime, pattern) + " - " +
                                    MallHelper.formatTimestamp(endTime, pattern);
                        } else if (startTime > 0) {
                            subtitle = MallHelper.formatTimestamp(startTime, pattern) + " - *";
                        } else if (endTime > 0) {
                            subtitle = "* - " + MallHelper.formatTimestamp(endTime, pattern);
                        }
                    } else if (product != null) {
                        request = ApiEndpoints.QrCodeEndpoints.generateByLocal(this.product, this.segue);
                        title = product.storeName;
                    }

                    // With neither an event nor a product there is no request, so no progress is
                    // shown.
                    if (request != null) {
                        activity.showProgress();
                        final String finalTitle = title;
                        final String finalSubtitle = subtitle;
                        request.onComplete(completion -> shareQrCode(activity, finalTitle, finalSubtitle, completion));
                    }
                } else {
                    AppState.showQrAccessDenied();
                }

                break;
            case segue_stream_review:
                if (event != null) {
                    ApiEndpoints.ReviewEndpoints.getStream(event.id)
                            .onComplete(completion -> openReview(activity, completion));
                }
                break;
            case segue_feedback:
                if (event != null) {
                    DialogPresenter.create(new CommentItem(this.event, this.segue)).show(activity);
                }
                break;
            case segue_add_to_calendar:
                // The calendar data is passed on in its string form.
                if (segue.getCalendarData() != null) {
                    CalendarHelper.addEvent(activity, segue.getCalendarData().toString());
                }
                break;
            case segue_product_order:
                if (product != null) {
                    // Opens the store's category list through a new NavigationTarget, not through
                    // the navigator given to the constructor.
                    new NavigationTarget().show(CategoryListFragment.newInstance(segue.getTitle(),
                            product.storeId));
                }
                break;
        }
    }
}
