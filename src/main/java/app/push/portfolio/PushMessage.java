/*
 * Mutable model of one push notification, read from and written to JSON using the key constants at
 * the end. type is derived from action by the JSON constructor and by setAction. The is* methods
 * classify the message using categoryId, streamId and appAlert.
 */
package app.push.portfolio;

import androidx.annotation.NonNull;

import app.json.JsonSerializable;

import app.util.ScheduleTime;

import com.fenvaza.mallcomm.Helpers.JsonUtils;

import org.json.JSONObject;

public class PushMessage implements JsonSerializable {
	public int pushNotificationId;
	public ScheduleTime sentAt;
	public String title;
	public String message;
	public String action;
	public int streamId;
	public int categoryId;
	public int badgeIncrement;
	public boolean appAlert;
	public PushData pushData;

	/**
	 * Recomputed only by setAction and the JSON constructor. Assigning the public action field
	 * directly does not update it.
	 */
	public PushNotificationType type;

	public PushMessage() {
		pushNotificationId = 0;
		sentAt = ScheduleTime.zero();
		title = "";
		message = "";
		action = "";
		type = PushNotificationType.Unknown;
		streamId = 0;
		categoryId = 0;
		badgeIncrement = 0;
		appAlert = false;
		pushData = new PushData();
	}

	public PushNotificationType getType() {
		return type;
	}

	public int getPushNotificationId() {
		return pushNotificationId;
	}

	public boolean isKnownType() {
		return type != PushNotificationType.Unknown;
	}

	public boolean isAppAlert() {
		return appAlert;
	}

	/**
	 * For example, category 3 with stream 0 is a category notification, while category 3 with
	 * stream 8 is a stream notification. Setting appAlert makes both checks false.
	 */
	public boolean isCategoryNotification() {
		return categoryId > 0 && streamId <= 0 && !appAlert;
	}

	/**
	 * A categoryId of 0 is neither suppressed nor a category notification.
	 */
	public boolean isSuppressed() {
		return appAlert || categoryId < 0;
	}

	public boolean isStreamNotification() {
		return categoryId > 0 && streamId > 0 && !appAlert;
	}

	public void setAction(String action) {
		this.action = action;
		type = PushNotificationType.parse(action);
	}

	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}

	public void setPushData(PushData pushData) {
		this.pushData = pushData;
	}

	public void setStreamId(int streamId) {
		this.streamId = streamId;
	}

	/**
	 * push data is written as its raw string rather than a nested object, matching the JSON
	 * constructor, which reads it back as a string. source is written as "appalert" or as an empty
	 * string. If a put throws, the stack trace is printed and the partly filled object is
	 * returned.
	 */
	@Override
	public JSONObject toJson() {
		var json = new JSONObject();
		try {
			json.put(PUSH_NOTIFICATION_ID, pushNotificationId);
			json.put(SENT_AT, sentAt.toIsoString());
			json.put(TITLE, title);
			json.put(MESSAGE, message);
			json.put(ACTION, action);
			json.put(STREAM_ID, streamId);
			json.put(CATEGORY_ID, categoryId);
			json.put(BADGE_INCREMENT, badgeIncrement);
			json.put(SOURCE, appAlert ? SOURCE_APPALERT : "");
			json.put(PUSH_DATA, pushData.getString());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return json;
	}

	@NonNull
	@Override
	public String toString() {
		return "PushNotification{" +
				"pushNotificationId='" + pushNotificationId + '\'' +
				", sentAt='" + sentAt + '\'' +
				", title='" + title + '\'' +
				", message='" + message + '\'' +
				", action='" + action + '\'' +
				", streamId=" + streamId +
				", categoryId=" + categoryId +
				", badgeIncrement=" + badgeIncrement +
				", appAlert=" + appAlert +
				", pushData=" + pushData +
				'}';
	}

	/**
	 * action is trimmed and lowercased before parsing, so surrounding spaces and letter case do
	 * not affect type. title falls back to the "category" key, and streamId falls back to "id".
	 * toJson writes the first key tried for each field, so a round trip keeps the values.
	 */
	public PushMessage(JSONObject json) {
		pushNotificationId = JsonUtils.optIntOrDefault(json, PUSH_NOTIFICATION_ID, 0);
		sentAt = JsonUtils.optParsedValueAlt(json, SENT_AT);
		title = JsonUtils.optStringFromKeysOrEmpty(json, TITLE, "category");
		message = JsonUtils.optStringOrEmpty(json, MESSAGE);
		action = JsonUtils.optStringOrEmpty(json, ACTION).trim().toLowerCase();
		type = PushNotificationType.parse(action);
		streamId = JsonUtils.optIntFromKeys(json, "stream_id", "streamid", "id");
		categoryId = JsonUtils.optIntFromKeys(json, "category_id", "categoryid");
		badgeIncrement = JsonUtils.optIntFromKeys(json, BADGE_INCREMENT);
		appAlert = SOURCE_APPALERT.equals(JsonUtils.optStringOrEmpty(json, SOURCE).trim().toLowerCase());
		pushData = new PushData(JsonUtils.optStringOrEmpty(json, PUSH_DATA));
	}

	// keys
	@SuppressWarnings("unused") public static final String PUSH_NOTIFICATION_ID = "push_notification_id";
	@SuppressWarnings("unused") public static final String SENT_AT = "sent_at";
	@SuppressWarnings("unused") public static final String TITLE = "title";
	@SuppressWarnings("unused") public static final String MESSAGE = "message";
	@SuppressWarnings("unused") public static final String ACTION = "action";
	@SuppressWarnings("unused") public static final String STREAM_ID = "stream_id";
	@SuppressWarnings("unused") public static final String CATEGORY_ID = "category_id";
	@SuppressWarnings("unused") public static final String BADGE_INCREMENT = "badge_increment";
	@SuppressWarnings("unused") public static final String SOURCE = "source";
	@SuppressWarnings("unused") public static final String PUSH_DATA = "push_data";

	/**
	 * Compared against the source value after trimming and lowercasing.
	 */
	@SuppressWarnings("unused") public static final String SOURCE_APPALERT = "appalert";
}
