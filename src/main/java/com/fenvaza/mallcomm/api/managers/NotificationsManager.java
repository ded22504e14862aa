/*
 * Keeps local reminders in step with the server's notification schedule. fetch runs
 * loadNotifications in a LazyTask; while the user is logged in, this downloads the schedule.
 * syncNotifications then cancels every reminder scheduled earlier and schedules each
 * NotificationItem's occurrences up to seven days ahead. Each reminder goes to
 * ScheduledNotificationPublisher, and the returned handle is kept so the next sync can cancel it.
 * A unique daily WorkManager job running NotificationsWorker is also enqueued, and cancelAll
 * undoes both.
 */
package com.fenvaza.mallcomm.api.managers;

import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.Worker;

import channels.ChannelHelper;
import app.network.ApiResponse;
import tasks.GridItemBinder;
import tasks.LazyTask;
import api.PolicyResult;
import app.api.ApiEndpoints;
import app.schedule.NotificationItem;
import app.text.SpanUtils;
import app.util.ClockTime;
import app.util.Duration;
import app.util.ScheduleTime;

import android.app.Notification;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

import com.fenvaza.mallcomm.AppNotifications.ScheduledNotification;
import com.fenvaza.mallcomm.AppNotifications.ScheduledNotificationPublisher;
import com.fenvaza.mallcomm.Helpers.DeveloperMode;
import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.Helpers.MallHelper;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.MallcommApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class NotificationsManager extends BaseManager {
    private static boolean DEBUG;
    static {
        NotificationsManager.DEBUG = MallHelper.isDebug();
    }

    /**
     * Filled by scheduleNotification and emptied by cancelScheduled; each handle's callback also
     * removes it from here.
     */
    private final List scheduledNotifications;
    /**
     * Null until scheduleWorker first runs and again after cancelAll; while it is set,
     * scheduleWorker checks WorkManager before enqueuing again.
     */
    private WorkerConfig workerConfig;

    public NotificationsManager() {
        this.scheduledNotifications = new ArrayList();
    }

    private void cancelScheduled() {
        for(Object scheduled: this.scheduledNotifications) {
            ((ScheduledNotification) scheduled).cancel();
        }

        this.scheduledNotifications.clear();
    }

    public void cancelAll() {
        // Syncing an empty list cancels every reminder and clears the developer logs without
        // scheduling anything.
        this.syncNotifications(Collections.emptyList());
        // The periodic job is cancelled only after scheduleWorker has run in this process, since
        // only it sets workerConfig.
        if(this.workerConfig != null) {
            WorkManager.getInstance(MallcommApplication.getInstance()).cancelUniqueWork(this.workerConfig.workName);
            this.workerConfig = null;
        }
    }

    public LazyTask refresh() { return fetch(); }

    public static NotificationsManager getInstance() {
        return InstanceHolder.getInstance();
    }

    @Override  // com.fenvaza.mallcomm.api.managers.BaseManager
    public LazyTask fetch(GridItemBinder callback) {
        // The callback is not used; the task is started directly rather than through startWith.
        return new LazyTask(() -> this.loadNotifications()).start();
    }

    private static void log(String s) {
        if(NotificationsManager.DEBUG) {
            Logger.debug("NotificationsManager", s);
        }
    }

    private ApiResponse loadNotifications() {
        try {
            // When logged out, nothing is synced or scheduled and a Cancelled result is returned.
            // Any exception is reported and becomes an Unknown result.
            if(MallcommApplication.isLoggedIn()) {
                ApiResponse apiResponse = ApiEndpoints.NotificationEndpoints.schedule().runSync();
                // A failed response keeps the current reminders, but the worker is still scheduled
                // below.
                if(apiResponse.isSuccess() && apiResponse.getData() != null) {
                    NotificationsManager.getInstance().syncNotifications((List) apiResponse.getData());
                }

                this.scheduleWorker();
                return apiResponse;
            }

            return PolicyResult.Cancelled.toResponse();
        }
        catch(Exception ex) {
            MallcommApplication.reportException(ex);
            return PolicyResult.Unknown.toResponse();
        }
    }

    private void scheduleNotification(NotificationItem notificationItem, int idx, ScheduleTime occurrence) {
        String body = notificationItem.getMessage();
        NotificationsManager.log("Schedule: " + SpanUtils.padRight(notificationItem.getRecurrence().getType().name(), 6) + " - " + occurrence.toString() + " - { id: " + notificationItem.getId() + ", title: \'" + notificationItem.getTitle() + "\'" + ", message: \'" + body + "\' }");
        DeveloperMode.getInstance().logNotification(notificationItem, idx, occurrence);
        MallcommApplication app = MallcommApplication.getInstance();
        ChannelHelper.ensureChannel(app);
        Uri uri = RingtoneManager.getDefaultUri(2);
        Notification notification = new NotificationCompat.Builder(app, "").setSmallIcon(2131165717).setContentTitle(notificationItem.getTitle()).setContentText(body).setStyle(new NotificationCompat.BigTextStyle().bigText(body)).setAutoCancel(true).setSound(uri).setWhen(occurrence.getMillis()).setShowWhen(true).setContentIntent(MainActivity.createPendingIntent(notificationItem.getLink())).build();
        // The key joins the item id and the occurrence index. Example: id 42 on its third counted
        // occurrence gives NOTIFICATIONS_MANAGER_42_2, so one item's keys never repeat. The list's
        // remove method is passed as the callback, and a null handle is not tracked.
        ScheduledNotification note = ScheduledNotificationPublisher.schedule(((("NOTIFICATIONS_MANAGER_" + notificationItem.getId()) + "_") + idx), notification, occurrence, this.scheduledNotifications::remove);
        if(note != null) {
            this.scheduledNotifications.add(note);
        }
    }

    // Schedules the occurrences of the coming seven days that fall before the end time.
    private void scheduleOccurrences(ScheduleTime now, NotificationItem notificationItem) {
        ScheduleTime occurrence;
        // Counting starts at the later of now and the start time, then moves to the next time of
        // day set by the recurrence.
        if(now.isAfter(notificationItem.getStartTime())) {
            occurrence = now;
        }
        else {
            occurrence = notificationItem.getStartTime();
        }

        occurrence = occurrence.nextOccurrenceUtc(notificationItem.getRecurrence().getTime());
        ScheduleTime end = notificationItem.getEndTime();
        int idx = 0;
        switch(notificationItem.getRecurrence().getType()) {
            case single: {
                // A zero end time means there is no end, so the occurrence is kept.
                if((occurrence.isBefore(end)) || (end.isZero())) {
                    this.scheduleNotification(notificationItem, 0, occurrence);
                }
            } break;
            case daily: {
                int count = 0;
                // Offsets run from 0 to 6 days after the first occurrence, stopping at the end
                // time.
                for(; idx < 7; ++idx) {
                    ScheduleTime occ = occurrence.plus(Duration.ofUnits(idx, TimeUnit.DAYS));
                    if(occ.isBefore(end) || end.isZero()) {
                        this.scheduleNotification(notificationItem, count, occ);
                        ++count;
                    }
                }
            } break;
            case weekly: {
                int count_2 = 0;
                for(; idx < 7; ++idx) {
                    ScheduleTime occ_2 = occurrence.plus(Duration.ofUnits(idx, TimeUnit.DAYS));
                    // The weekday filter can skip days, so count_2 numbers only the scheduled
                    // ones. Example: Mondays and Thursdays with a first occurrence on Monday:
                    // offsets 0 and 3 pass and get indices 0 and 1.
                    if((occ_2.isBefore(end) || end.isZero()) && notificationItem.getRecurrence().includesDay(occ_2.getWeekday())) {
                        this.scheduleNotification(notificationItem, count_2, occ_2);
                        ++count_2;
                    }
                }
            } break;
            // Any other recurrence type schedules nothing.
            default: {
                return;
            }
        }
    }

    private void scheduleWorker() {
        WorkManager workManager = WorkManager.getInstance(MallcommApplication.getInstance());
        // Once this instance has enqueued the job, an existing entry under the unique name leaves
        // it alone. If the lookup throws, the error is reported and the job is enqueued again.
        if(this.workerConfig != null) {
            try {
                List workInfo = (List)workManager.getWorkInfosForUniqueWork(this.workerConfig.workName).get();
                if(workInfo.size() > 0) {
                    NotificationsManager.log("Already scheduled: " + ((WorkInfo)workInfo.get(0)).toString());
                    return;
                }
            }
            catch(Exception exception) {
                MallcommApplication.reportException(exception);
            }
        }

        this.workerConfig = new WorkerConfig();
        Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
        ScheduleTime now = ScheduleTime.now();
        // The first run comes after the next 01:00, plus Duration.random(1, HOURS), and the delay
        // is passed in whole minutes. Example: at 22:30 the base delay is 150 minutes.
        ScheduleTime occurrence = now.nextOccurrence(ClockTime.parseClockTime("01:00am"));
        Duration initialDelay = Duration.between(now, occurrence).plus(Duration.random(1L, TimeUnit.HOURS));
        PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(NotificationsWorker.class, this.workerConfig.interval, this.workerConfig.intervalUnit).setInitialDelay(initialDelay.getAmount(TimeUnit.MINUTES), TimeUnit.MINUTES).addTag(this.workerConfig.workTag).setConstraints(constraints).build();
        // KEEP leaves any job already queued under this name, such as one left
        // from an earlier process, in place and drops this request.
        workManager.enqueueUniquePeriodicWork(this.workerConfig.workName, ExistingPeriodicWorkPolicy.KEEP, request);
    }

    private void syncNotifications(List list) {
        // Old reminders are always cancelled first, so a sync replaces them rather than adding to
        // them. All items share one now, and entries that are not NotificationItem are skipped.
        this.cancelScheduled();
        DeveloperMode.getInstance().clearNotificationLogs();
        if(!list.isEmpty()) {
            ScheduleTime now = ScheduleTime.now();
            for(Object object: list) {
                if (object instanceof NotificationItem) {
                    this.scheduleOccurrences(now, (NotificationItem) object);
                }
            }
        }
    }

    private abstract static class InstanceHolder {
        /**
         * Built on the first getInstance call through class initialisation, so all callers share
         * one list and one workerConfig.
         */
        private static final NotificationsManager INSTANCE = new NotificationsManager();

        static NotificationsManager getInstance() {
            return InstanceHolder.INSTANCE;
        }
    }

    private static class WorkerConfig {
        final String workName;
        final String workTag;
        final long interval;
        final TimeUnit intervalUnit;

        private WorkerConfig() {
            // Name and tag share one value, and the job repeats once a day.
            this.workName = "NOTIFICATIONS_WORKER";
            this.workTag = "NOTIFICATIONS_WORKER";
            this.interval = 1L;
            this.intervalUnit = TimeUnit.DAYS;
        }
    }
    public static class NotificationsWorker extends Worker {

        public NotificationsWorker(android.content.Context context, androidx.work.WorkerParameters params) {
            super(context, params);
        }

        @Override
        public Result doWork() {
            return NotificationsManager.getInstance().refresh().await().shouldRetry() ? Result.retry() : Result.success();
        }
    }

}
