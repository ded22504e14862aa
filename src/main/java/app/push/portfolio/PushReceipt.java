/*
 * Records one delivery event for a push message together with its time, account ids and app state.
 * The static report methods build a receipt, and send decides whether to hand it to
 * ReliableAPICallWorker and how soon. The worker calls execute, and getParams supplies the request
 * fields. toJson and the JSON constructor use the same keys, so a receipt can be written out and
 * rebuilt.
 */
package app.push.portfolio;

import app.config.RemoteConfig;

import app.api.ApiEndpoints;

import app.util.ScheduleTime;

import model.AccountIdList;

import tasks.LazyTask;

import com.google.firebase.messaging.RemoteMessage;
import com.fenvaza.mallcomm.Helpers.DeveloperMode;
import com.fenvaza.mallcomm.Helpers.JsonUtils;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.api.managers.ReliableAPICallWorker;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class PushReceipt implements ReliableAPICallWorker.ApiCall {
	// Propeties
	ReceiptOutcome outcome;
	ScheduleTime eventAt;
	AccountIdList ids;
	AppState appState;
	PushMessage pushNotification;
	String error;
	JSONObject data;

	public enum ReceiptOutcome {
		Error,
		Silent,
		Disabled,
		Shown,
		Opened,
		Postponed;

		/**
		 * Uses Locale.ROOT so the result does not depend on the device locale. For example,
		 * Postponed becomes "postponed".
		 */
		public String toWireName() {
			return this.toString().toLowerCase(Locale.ROOT);
		}
	}

	public enum AppState {
		Unknown,
		Background,
		Foreground;

		/**
		 * Never returns Unknown. That value comes only from the JSON constructor's default.
		 */
		public static AppState current() {
			return MallcommApplication.getInstance().isAppInBackground() ? AppState.Background : AppState.Foreground;
		}

		public String toWireName() {
			return this.toString().toLowerCase(Locale.ROOT);
		}
	}

	/**
	 * The time, account ids and app state are captured when the receipt is built, not when it is
	 * sent. For a portfolio notification, "portfolio_notification": 1 is added to data, and data
	 * is created first if it is null.
	 */
	private PushReceipt(PushMessage pushNotification, ReceiptOutcome outcome, JSONObject data, String error) {
		this.outcome = outcome;
		this.eventAt = ScheduleTime.now();
		this.ids = AccountIdList.current();
		this.appState = AppState.current();
		this.pushNotification = pushNotification;
		this.error = error;
		this.data = data;

		if (pushNotification.isKnownType()) {
			if (pushNotification.getType() == PushNotificationType.PortfolioNotification) {
				if (this.data == null) {
					this.data = new JSONObject();
				}
				try {
					this.data.put("portfolio_notification", 1);
				} catch (JSONException ignored) {
				}
			}
		}
	}

	public static void report(PushMessage pushNotification, ReceiptOutcome outcome) {
		send(new PushReceipt(pushNotification, outcome, null, null));
	}

	public static void reportError(PushMessage pushNotification, Exception ex) {
		send(new PushReceipt(pushNotification, ReceiptOutcome.Error, null, ex.getMessage()));
	}

	/**
	 * Nothing is queued unless developer mode is on or remote config enables receipts. A receipt
	 * goes out immediately in developer mode, when the outcome is Opened, or when the app is in
	 * the foreground, and then both delays are 0. For example, a Shown receipt in the background
	 * waits between the configured minimum and maximum delays.
	 */
	private static void send(PushReceipt receipt) {
		var config = RemoteConfig.getInstance();
		var devMode = DeveloperMode.getInstance().isEnabled();
		if (devMode || config.isEnabled(RemoteConfig.ConfigKey.PushNotificationReceipts_Enabled)) {
			var sendImmediate = devMode
					|| receipt.outcome == ReceiptOutcome.Opened
					|| receipt.appState == AppState.Foreground;
			ReliableAPICallWorker.enqueue(
					receipt,
					sendImmediate,
					sendImmediate ? 0 : config.getInt(RemoteConfig.ConfigKey.PushNotificationReceipts_MinDelay),
					sendImmediate ? 0 : config.getInt(RemoteConfig.ConfigKey.PushNotificationReceipts_MaxDelay)
			);
		}
	}

	public static void reportMessage(RemoteMessage remoteMessage, PushMessage pushMessage, ReceiptOutcome outcome) {
		send(new PushReceipt(pushMessage, outcome, buildFcmData(remoteMessage), null));
	}

	public static void reportMessageError(RemoteMessage remoteMessage, PushMessage pushMessage, Exception ex) {
		send(new PushReceipt(pushMessage, ReceiptOutcome.Error, buildFcmData(remoteMessage), ex.getMessage()));
	}

	/**
	 * The message id and sent time are always included. ttl is added only when it differs from
	 * 2419200, and the collapse key only when it is non-empty. Both priority values are added
	 * unless both equal 2. Because "fcm" is put on data last, a failure earlier returns an empty
	 * object.
	 */
	private static JSONObject buildFcmData(RemoteMessage remoteMessage) {
		var data = new JSONObject();
		try {
			var fcmData = new JSONObject();
			fcmData.put("message_id", remoteMessage.getMessageId());
			fcmData.put("sent_time", ScheduleTime.ofMillis(remoteMessage.getSentTime()).toFormattedOrNull());
			if (remoteMessage.getTtl() != 2419200) {
				fcmData.put("ttl", remoteMessage.getTtl());
			}
			if (remoteMessage.getCollapseKey() != null && !remoteMessage.getCollapseKey().isEmpty()) {
				fcmData.put("collapse_key", remoteMessage.getCollapseKey());
			}
			if (remoteMessage.getPriority() != 2 || remoteMessage.getPriority() != remoteMessage.getOriginalPriority()) {
				fcmData.put("priority", remoteMessage.getPriority());
				fcmData.put("original_priority", remoteMessage.getOriginalPriority());
			}
			data.put("fcm", fcmData);
		} catch (Exception ignored) {

		}
		return data;
	}

	@Override
	public LazyTask execute() {
		return ApiEndpoints.NotificationEndpoints.receipt(this);
	}

	public String[] getParams() {
		return new String[]{
				"event_push_notification_id=" + pushNotification.getPushNotificationId(),
				"event=" + outcome.toWireName(),
				"event_at=" + eventAt.toFormattedOrNull(),
				"event_app_state=" + appState.toWireName(),
				"event_deviceid=" + ids.deviceId,
				"event_profileid=" + ids.profileId,
				"event_centreid=" + ids.centreId,
				"event_localid=" + ids.localId,
				"event_roleid=" + ids.roleId,
				"event_error=" + error,
				"event_data=" + data
		};
	}

	public JSONObject toJson() {
		var json = new JSONObject();
		try {
			// Enum names are written with toString, not toWireName, because the JSON constructor
			// reads them back with optEnum. eventAt is stored as milliseconds.
			json.put("event", outcome.toString());
			json.put("eventAt", eventAt.getMillis());
			json.put("eventIds", ids.toJson());
			json.put("appState", appState.toString());
			json.put("pushNotification", pushNotification.toJson());
			json.put("error", error);
			json.put("data", data);
		} catch (Exception ignored) {
		}
		return json;
	}

	/**
	 * Missing fields fall back to the Error outcome, the Unknown app state and an empty error. The
	 * portfolio flag is not added again here because the stored data already holds it.
	 */
	public PushReceipt(JSONObject json) {
		outcome = JsonUtils.optEnum(json, "event", ReceiptOutcome.Error);
		eventAt = ScheduleTime.ofMillis(JsonUtils.optLongOrZero(json, "eventAt"));
		ids = new AccountIdList(JsonUtils.optJsonObject(json, "eventIds"));
		appState = JsonUtils.optEnum(json, "appState", AppState.Unknown);
		pushNotification = new PushMessage(JsonUtils.optJsonObject(json, "pushNotification"));
		error = JsonUtils.optStringOrEmpty(json, "error");
		data = JsonUtils.optJsonObject(json, "data");
	}
}
