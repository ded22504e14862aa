/*
 * Sends analytics for category views, content items and device status changes as URL requests run
 * on the AsyncTask thread pool. Category views without a server id are logged to Firebase instead.
 * MallHelper builds each URL from a path and query parameters.
 */
package app.res;

import app.content.Category;
import app.content.ContentItem;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;

import badges.BadgeCounts;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.fenvaza.mallcomm.Helpers.AppState;
import com.fenvaza.mallcomm.Helpers.MallHelper;
import com.fenvaza.mallcomm.Helpers.SegueType;
import com.fenvaza.mallcomm.MallcommApplication;

import tasks.AnalyticsTask;

public abstract class AnalyticsTracker {
    private static void runAsyncRequest(String str) {
        new AnalyticsTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, str);
    }

    public static void trackCategory(Context context, Category category) {
        try {
            // Runs for every category: it clears the category's badge and sends a request only
            // when the id is positive.
            sendCategoryView(context, category.getSegueType(), category.id);
            // categories without a server id are only reported to Firebase
            if (category.id <= 0) {
                Bundle bundle = new Bundle();
                bundle.putInt("category_id", category.id);
                bundle.putString("category_name", category.name);
                bundle.putString("category_type", category.getSegueType().toString());
                // Any exception from the calls in this block is printed and swallowed, so tracking
                // never passes an error to the caller.
                bundle.putInt("local_id", AppState.getInstance().currentAccount.localId);
                FirebaseAnalytics.getInstance(context).logEvent("analytics_categories", bundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void sendCategoryView(Context context, SegueType segue, int i) {
        // The badge is removed even for ids of 0 or below, which send no request.
        BadgeCounts.getInstance().removeBadge(i);
        if (i > 0) {
            String buildDefaultUrl = new MallHelper(context).buildDefaultUrl("analytics/categories/", "categoryid=" + i);
            // The task flag is true for every segue type except segue_sub.
            boolean z = segue != SegueType.segue_sub;
            AnalyticsTask analyticsTask = new AnalyticsTask(z);
            analyticsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, buildDefaultUrl);
        }
    }

    private static void trackContent(int i) {
        // An analytics id of 0 sends nothing.
        if (i != 0) {
            runAsyncRequest(new MallHelper().buildDefaultUrl("analytics/content", "analyticsid=" + i));
        }
    }

    public static void trackContentItem(ContentItem contentItem) {
        trackContent(contentItem.analyticsId);
    }

    public static void sendDeviceStatus2() {
        runAsyncRequest(buildUrl("analytics/devices/", "statusid=2"));
    }

    public static void sendDeviceStatus1() {
        runAsyncRequest(buildUrl("analytics/devices/", "statusid=1"));
    }

    public static void sendDeviceStatus4() {
        runAsyncRequest(buildUrl("analytics/devices/", "statusid=4"));
    }

    private static String buildUrl(String path, String... strArr) {
        // Uses the application context, so the device status calls need no Context argument.
        return new MallHelper(MallcommApplication.getAppContext()).buildDefaultUrl(path, strArr);
    }

    public static String buildDeviceTransferUrl(int i, int i2, int i3) {
        // Builds, but does not send, a statusid=41 URL carrying the previous centre, local and
        // role ids. For example, (5, 12, 3) adds old_centreid=5, old_localid=12 and old_roleid=3.
        return buildUrl("analytics/devices/", "statusid=41", "old_centreid=" + i, "old_localid=" + i2, "old_roleid=" + i3);
    }
}
