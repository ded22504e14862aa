package app.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenvaza.mallcomm.MallcommApplication;

/**
 * Switches and numbers the app reads at run time, each with its built-in default. A value stored
 * under the key's name in the "RemoteConfig" preferences overrides the default.
 */
public class RemoteConfig {

    public enum ConfigKey {
        /** Whether push receipts are sent outside developer mode. */
        PushNotificationReceipts_Enabled(0),
        /** Range in minutes over which a delayed receipt is spread. */
        PushNotificationReceipts_MinDelay(30),
        /** Latest delay in minutes of a delayed receipt. */
        PushNotificationReceipts_MaxDelay(60);

        final int defaultValue;

        ConfigKey(int defaultValue) {
            this.defaultValue = defaultValue;
        }
    }

    private static RemoteConfig instance;

    private final SharedPreferences preferences;

    private RemoteConfig(Context context) {
        this.preferences = context.getSharedPreferences("RemoteConfig", Context.MODE_PRIVATE);
    }

    public static synchronized RemoteConfig getInstance() {
        if (instance == null) {
            instance = new RemoteConfig(MallcommApplication.getInstance());
        }
        return instance;
    }

    /**
     * Run once at start: stores each key's built-in default where no value is stored yet, so the
     * stored set is complete from then on.
     */
    public void initialize() {
        SharedPreferences.Editor editor = preferences.edit();
        for (ConfigKey key : ConfigKey.values()) {
            if (!preferences.contains(key.name())) {
                editor.putInt(key.name(), key.defaultValue);
            }
        }
        editor.apply();
    }

    public int getInt(ConfigKey key) {
        return preferences.getInt(key.name(), key.defaultValue);
    }

    public boolean isEnabled(ConfigKey key) {
        return getInt(key) != 0;
    }
}
