/*
 * Runs background jobs by type and records when each one last ran, so runTaskWithLimit can skip a
 * job until its interval has passed. Times live in a static concurrent map shared by every caller.
 * runTask always runs and records the time, but only when the job reports that it started.
 * resetTask and clearTaskHistory both make the next limited call run.
 */
package tasks;

import app.content.StreamFeedback;

import app.alerts.AppAlertsTask;

import app.dialog.RatingDialog;

import android.app.Activity;

import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.Policies.Policy;

import plugins.PluginDataManager;

import java.util.concurrent.ConcurrentHashMap;

import java.util.concurrent.TimeUnit;

import app.api.ApiEndpoints;

public abstract class TaskRunner {
    /**
     * Holds the time of the last successful start per type. A value of 0 means it may run on the
     * next limited call.
     */
    private static final ConcurrentHashMap<TaskType, Long> lastRunTimes = new ConcurrentHashMap<>();
    public enum TaskType {
        PluginDataSubmit(TimeUnit.HOURS.toMillis(1)),
        AppAlertsTask(TimeUnit.MINUTES.toMillis(10)),
        Reviews(TimeUnit.MINUTES.toMillis(30));
            private final long intervalMillis;

        TaskType(long intervalMillis) {
                    this.intervalMillis = intervalMillis;
                }


        public long getIntervalMillis() {
            return intervalMillis;
        }
    }
    public static void  logTaskMessage(String  message){
        Logger.log("Tasks", message);
    }


    /**
     * The response result is cast to StreamFeedback, and the rating dialog appears only for a
     * successful response whose feedback asks to be shown.
     */
    private static void showReview(MainActivity activity, app.network.ApiResponse response){
        if (response.isSuccessful()){
            StreamFeedback alert = ( StreamFeedback) response.getResult();
            if (alert != null && alert.shouldShow() ){
                RatingDialog.showRatingDialog(activity, alert);
            }
        }
    }

    public static void clearTaskHistory(){
        lastRunTimes.clear();
    }

    public static void resetTask(TaskType type){
        lastRunTimes.put(type, 0L);
    }

    public static boolean runTask(TaskType type, Activity activity) {
        return runTaskAt(type, activity, System.currentTimeMillis());
    }

    private static boolean runTaskAt(TaskType type, Activity activity, long currentTime) {
        boolean didRun = false;
        switch (type) {
            case PluginDataSubmit:
                didRun = PluginDataManager.getInstance().submitPending();
                break;
            case AppAlertsTask:
                if (activity != null) {
                    didRun = AppAlertsTask.start(activity);
                }
                break;
            case Reviews:
                didRun = runReviewsTask();
                break;
        }

        // The timestamp is kept only when the job started. After a failed start, the next limited
        // call runs again once the old interval is over.
        if (didRun) {
            lastRunTimes.put(type, currentTime);
        }
        logTaskMessage("runTask: "+ type.toString() + "\n didRun: " + (didRun ? "yes" : "no"));
        return didRun;
    }

    /**
     * Counts as run as soon as the request is sent, whether or not a dialog is shown later. It
     * needs a main activity, a logged-in and onboarded user, and no pending acceptance of the
     * terms or the privacy policy.
     */
    private static boolean runReviewsTask(){
        MainActivity mainActivity = MainActivity.getInstance2();
        boolean didRun = false;
        if (mainActivity != null && MallcommApplication.isLoggedIn() && MallcommApplication.isOnboarded() && ! Policy.needsAcceptance(Policy.PolicyType.TermsAndConditions) && ! Policy.needsAcceptance(Policy.PolicyType.PrivacyPolicy)) {
            didRun = true;
            Logger.log("ReviewsTaskRun", "Run");
            ApiEndpoints.ReviewEndpoints.getReviewAlert().addCompleteListener(response-> {
                TaskRunner.showReview(mainActivity, response);
            });
        }
        return didRun;
    }
    /**
     * A type with no entry runs at once. After that, the check is strict: with a 10-minute
     * AppAlertsTask interval (600000 ms) and a last run at T, a call at T+600000 returns false and
     * one at T+600001 runs.
     */
    public static boolean runTaskWithLimit(TaskType type, Activity activity) {
        if (lastRunTimes.containsKey(type)) {
            long previousTime = lastRunTimes.get(type) != null ? lastRunTimes.get(type) : 0L;
            long currentTime = System.currentTimeMillis();
            long nextValidTime = previousTime + type.getIntervalMillis();
            logTaskMessage("runTaskWithLimit \n "+  type.toString() + "\n   time_now   " +currentTime + "\n   time_next  "+ nextValidTime);
            if (nextValidTime < currentTime) {
                return runTaskAt(type, activity, currentTime);
            }
        }else{
            lastRunTimes.put(type, 0L);
            return TaskRunner.runTask(type, activity);
        }
        return false;
    }
}
