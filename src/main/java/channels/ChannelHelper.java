package channels;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * Makes sure the notification channel the app posts its reminders to exists (Android 8 and later).
 */
public final class ChannelHelper {
    /**
     * The channel id the reminders are built with.
     */
    private static final String DEFAULT_CHANNEL_ID = "";

    private ChannelHelper() {
    }

    public static void ensureChannel(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null && manager.getNotificationChannel(DEFAULT_CHANNEL_ID) == null) {
            CharSequence name = context.getApplicationInfo().loadLabel(context.getPackageManager());
            manager.createNotificationChannel(new NotificationChannel(DEFAULT_CHANNEL_ID, name,
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
    }
}
