/*
 * Stores one deferred action, a push notification, in shared preferences and runs it later against
 * MainActivity. save writes the action type value and JSON payload and replaces any earlier entry.
 * runPending reads that entry, clears it and executes it. Errors in each step are logged rather
 * than thrown.
 */
package app.res;

import app.push.PushHandler;

import android.content.SharedPreferences;

import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.MallcommApplication;

import app.push.portfolio.PushMessage;

import org.json.JSONObject;

public class DelayedAction {
    private final ActionType actionType;
    private final String payload;

    public enum ActionType {
        Unknown(""),
        PushNotification("push_notification");
        
        final String value;

        ActionType(String str) {
            this.value = str;
        }

        /**
         * Matches on the stored value; null or unmatched input returns Unknown.
         */
        public static ActionType fromValue(String str) {
            try {
                for (ActionType type : values()) {
                    if (type.value.equals(str)) {
                        return type;
                    }
                }
            } catch (Exception e) {
                MallcommApplication.logException(e);
            }
            return Unknown;
        }
    }

    private DelayedAction(ActionType actionType, String payload) {
        this.actionType = actionType;
        this.payload = payload;
    }

    private void execute(MainActivity activity) {
        try {
            if (this.actionType == ActionType.PushNotification) {
                // The payload is parsed back into a PushMessage; only push notifications are
                // executed, and other types do nothing.
                PushHandler.getInstance().handleMessage(activity, new PushMessage(new JSONObject(this.payload)));
            }
        } catch (Exception e) {
            MallcommApplication.logException(e);
        }
    }

    public static DelayedAction fromPushNotification(PushMessage pushMessage) {
        // The message is kept as JSON text so it can be stored in preferences.
        return new DelayedAction(ActionType.PushNotification, pushMessage.toJson().toString());
    }

    public static void runPending(MainActivity mainActivity) {
        try {
            SharedPreferences sharedPreferences = mainActivity.getSharedPreferences("MainActivityDelayedAction", 0);
            ActionType fromValue = ActionType.fromValue(sharedPreferences.getString("type", null));
            String string = sharedPreferences.getString("jsonString", null);
            // An unknown type or a missing payload leaves the stored entry untouched.
            if (fromValue == ActionType.Unknown || string == null || string.length() <= 0) {
                return;
            }
            // Cleared before running, so an action runs once even if handling it fails.
            sharedPreferences.edit().clear().apply();
            new DelayedAction(fromValue, string).execute(mainActivity);
        } catch (Exception e) {
            MallcommApplication.logException(e);
        }
    }

    public void save() {
        try {
            // clear() removes the previous action, so only the latest save is pending.
            MallcommApplication.getAppContext().getSharedPreferences("MainActivityDelayedAction", 0).edit().clear().putString("type", this.actionType.value).putString("jsonString", this.payload).apply();
        } catch (Exception e) {
            MallcommApplication.logException(e);
        }
    }
}
