package app.push;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import app.api.ApiEndpoints;
import app.awards.AwardsContext;
import app.awards.AwardsContextRegistry;
import app.awards.model.AwardRecord;
import app.content.CentreInfo;
import app.dialog.DialogPresenter;
import app.food.OrderHistoryDetailsFragment;
import app.fragments.BaseFragment;
import app.menu.FragmentAction;
import app.push.portfolio.ListViewModel;
import app.push.portfolio.PortfolioCheck;
import app.push.portfolio.PushMessage;
import app.push.portfolio.PushNotificationType;
import app.push.portfolio.PushReceipt;
import app.rewards.items.AwardDetailsItem;

import badges.BadgeCounts;

import channels.ChannelHelper;

import com.fenvaza.mallcomm.Helpers.AppState;
import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.Helpers.MallHelper;
import com.fenvaza.mallcomm.Helpers.NavigationTarget;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.MallcommApplication;

import org.json.JSONObject;

import java.util.List;

/**
 * Handles the push messages the app receives: counts their badge increment, posts them as a
 * system notification whose tap brings the message back to the main screen, and there opens what
 * the message points at (a category, a stream item, an award or an order). A portfolio message is
 * first checked with the server, which may ask the user to pick the account it belongs to.
 */
public class PushHandler {

    public static final String EXTRA_PUSH_MESSAGE = "EXTRA_PUSH_MESSAGE";

    private static final PushHandler instance = new PushHandler();

    public static PushHandler getInstance() {
        return instance;
    }

    private static void log(String message) {
        Logger.debug("PushHandler", message);
    }

    /**
     * App alerts and messages with a negative category are not shown.
     */
    public boolean canHandle(Context context, PushMessage message) {
        return message != null && !message.isSuppressed();
    }

    /**
     * What showing the message would come to: Shown, or Disabled when the user turned the app's
     * notifications off.
     */
    public PushReceipt.ReceiptOutcome getDisplayOutcome(Context context, PushMessage message) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled()
                ? PushReceipt.ReceiptOutcome.Shown
                : PushReceipt.ReceiptOutcome.Disabled;
    }

    /**
     * Counts the message's badge increment and posts it as a notification; returns the outcome
     * the receipt reports.
     */
    public PushReceipt.ReceiptOutcome handle(Context context, PushMessage message) {
        log("handle: " + message);
        if (message.badgeIncrement != 0 && message.categoryId > 0) {
            BadgeCounts.getInstance().incrementBadge(message.categoryId, message.badgeIncrement);
        }
        PushReceipt.ReceiptOutcome outcome = getDisplayOutcome(context, message);
        if (outcome != PushReceipt.ReceiptOutcome.Shown) {
            return outcome;
        }
        ChannelHelper.ensureChannel(context);
        Intent intent = new Intent(context, MainActivity.class);
        intent.setPackage(context.getPackageName());
        // Its own action keeps it apart from the reminders' intents (MainActivity.createPendingIntent),
        // and the message's id gives each message its own PendingIntent.
        intent.setAction(EXTRA_PUSH_MESSAGE);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_PUSH_MESSAGE, message.toJson().toString());
        int flags = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
                : PendingIntent.FLAG_UPDATE_CURRENT;
        PendingIntent pendingIntent = PendingIntent.getActivity(context, message.getPushNotificationId(), intent, flags);
        Notification notification = new NotificationCompat.Builder(context, "")
                .setSmallIcon(2131165717)
                .setContentTitle(message.title)
                .setContentText(message.message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message.message))
                .setAutoCancel(true)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setContentIntent(pendingIntent)
                .build();
        try {
            NotificationManagerCompat.from(context).notify(message.getPushNotificationId(), notification);
        } catch (SecurityException e) {
            // The notification permission was withdrawn after the check above.
            return PushReceipt.ReceiptOutcome.Disabled;
        }
        return outcome;
    }

    /**
     * Runs the message a tapped notification put into the main screen's intent; the message is
     * taken out of the intent so it runs once.
     */
    public void handle(MainActivity activity, Intent intent) {
        if (intent == null || !intent.hasExtra(EXTRA_PUSH_MESSAGE)) {
            return;
        }
        String payload = intent.getStringExtra(EXTRA_PUSH_MESSAGE);
        intent.removeExtra(EXTRA_PUSH_MESSAGE);
        try {
            PushMessage message = new PushMessage(new JSONObject(payload));
            PushReceipt.report(message, PushReceipt.ReceiptOutcome.Opened);
            if (message.getType() == PushNotificationType.PortfolioNotification && AppState.isMultiCentre()) {
                checkPortfolio(activity, message);
            } else {
                handleMessage(activity, message);
            }
        } catch (Exception e) {
            MallcommApplication.logException(e);
        }
    }

    /**
     * Asks the server which of the user's accounts the message belongs to; with choices the user
     * picks one in a dialog (the message then runs after the switch), otherwise it runs here.
     */
    private void checkPortfolio(MainActivity activity, PushMessage message) {
        ApiEndpoints.NotificationEndpoints.portfolioCheck(message).enqueue(response -> {
            PortfolioCheck check = new PortfolioCheck(response);
            List<CentreInfo> options = check.filterByOptions(AppState.getInstance().accounts);
            if (check.hasOptions() && !options.isEmpty()) {
                DialogPresenter.create(new ListViewModel(message, check, options)).show(activity);
            } else {
                handleMessage(activity, message);
            }
        });
    }

    /**
     * Opens what the message points at from the main screen: its stream item or its category (an
     * award or order message opens the category that holds it, with the message's data, and once
     * the category has opened, after its policy when it has one, the award or order).
     */
    public void handleMessage(MainActivity activity, PushMessage message) {
        log("handleMessage: " + message);
        if (message.isStreamNotification()) {
            FragmentAction.PICKED.navigateNoItem(new NavigationTarget(), message.title, message.categoryId, message.streamId);
        } else if (message.categoryId > 0 && !message.isSuppressed()) {
            MallHelper.openCategoryByIdWithCallback(activity, message.title, message.categoryId, new NavigationTarget() {
                private boolean opened;

                @Override
                public void show(BaseFragment fragment) {
                    super.show(fragment);
                    if (!opened) {
                        opened = true;
                        openDetails(this, message);
                    }
                }
            }, message.pushData);
        }
    }

    /**
     * Over the category just opened, opens the award (award_id) or the order (localid, order_id)
     * the message names in its push data.
     */
    private void openDetails(NavigationTarget target, PushMessage message) {
        if (message.getType() == PushNotificationType.AwardDetails) {
            AwardsContextRegistry.getInstance().withContext(message.categoryId, context -> openAward(context, message.pushData.getStringValue("award_id")));
        } else if (message.getType() == PushNotificationType.FoodOrderDetails) {
            target.show(OrderHistoryDetailsFragment.newInstance(message.title, message.pushData.getIntValue("localid"), message.pushData.getStringValue("order_id")));
        }
    }

    /**
     * Over the awards, opens the award an award message names in its push data (award_id).
     */
    private void openAward(AwardsContext context, String awardId) {
        context.fetchAward(false, awardId).subscribe(response -> {
            if (response.isSuccess() && response.getData() != null) {
                AwardDetailsItem.open(context, (AwardRecord) response.getData());
            }
        });
    }
}
