/*
 * Local notifications posted at a set time. ScheduledNotificationPublisher.schedule sets an alarm
 * that hands the notification to the publisher (a broadcast receiver) when it is due; the publisher
 * posts it and tells the handle's callback. A handle's cancel() removes the alarm.
 */
package com.fenvaza.mallcomm;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.util.ScheduleTime;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

public abstract class AppNotifications {

    public static class ScheduledNotification {
        private final String key;
        private final PendingIntent alarm;
        private final Consumer<ScheduledNotification> onPublished;

        ScheduledNotification(String key, PendingIntent alarm, Consumer<ScheduledNotification> onPublished) {
            this.key = key;
            this.alarm = alarm;
            this.onPublished = onPublished;
        }

        /**
         * The callback is not told, so a caller may cancel while going through its own list.
         */
        public void cancel() {
            synchronized (ScheduledNotificationPublisher.pending) {
                if (ScheduledNotificationPublisher.pending.get(key) != this) {
                    return;
                }
                ScheduledNotificationPublisher.pending.remove(key);
            }
            AlarmManager alarmManager = (AlarmManager) MallcommApplication.getInstance().getSystemService(Context.ALARM_SERVICE);
            if (alarmManager != null) {
                alarmManager.cancel(alarm);
            }
            alarm.cancel();
        }
    }

    public static class ScheduledNotificationPublisher extends BroadcastReceiver {
        private static final String EXTRA_KEY = "EXTRA_NOTIFICATION_KEY";
        private static final String EXTRA_NOTIFICATION = "EXTRA_NOTIFICATION";
        static final Map<String, ScheduledNotification> pending = new HashMap<>();

        /**
         * Gives null, and schedules nothing, when the time is not in the future. The key names the
         * notification: scheduling a key again replaces the earlier one.
         */
        public static ScheduledNotification schedule(String key, Notification notification, ScheduleTime time,
                Consumer<ScheduledNotification> onPublished) {
            Context context = MallcommApplication.getInstance();
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            if (alarmManager == null || time.getMillis() <= System.currentTimeMillis()) {
                return null;
            }
            Intent intent = new Intent(context, ScheduledNotificationPublisher.class)
                    .setAction(key)
                    .putExtra(EXTRA_KEY, key)
                    .putExtra(EXTRA_NOTIFICATION, notification);
            PendingIntent alarm = PendingIntent.getBroadcast(context, key.hashCode(), intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            ScheduledNotification scheduled = new ScheduledNotification(key, alarm, onPublished);
            synchronized (pending) {
                pending.put(key, scheduled);
            }
            alarmManager.set(AlarmManager.RTC_WAKEUP, time.getMillis(), alarm);
            return scheduled;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String key = intent.getStringExtra(EXTRA_KEY);
            Notification notification = intent.getParcelableExtra(EXTRA_NOTIFICATION);
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (key == null || notification == null || manager == null) {
                return;
            }
            manager.notify(key.hashCode(), notification);
            ScheduledNotification scheduled;
            synchronized (pending) {
                scheduled = pending.remove(key);
            }
            if (scheduled != null && scheduled.onPublished != null) {
                scheduled.onPublished.accept(scheduled);
            }
        }
    }
}
