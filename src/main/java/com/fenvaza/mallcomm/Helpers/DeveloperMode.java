/*
 * Process-wide singleton holding developer-mode state: an enabled flag and four endpoint strings
 * (api, plugins, payments, food ordering) persisted in BiometricAuth's preferences, with defaults
 * chosen by region. While enabled, it records recent API call paths, push messages and
 * notification events in insertion-ordered maps; two of the maps are size-capped. It shows each
 * set as HTML in a full-screen WebView dialog. The API and push dialogs register JavaScript
 * bridges so their buttons can open, email or pretty-print a call, or re-post a push notification.
 * Ten taps enable the mode, and disable() restores the default endpoints and resets the session.
 */
package com.fenvaza.mallcomm.Helpers;

import app.res.BaseActivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.messaging.RemoteMessage;
import com.fenvaza.mallcomm.Firebase.MyFirebaseMessagingService;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.R;

import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import app.text.SpanUtils;

import app.schedule.NotificationItem;

import org.json.JSONObject;

import app.util.ScheduleTime;

import tasks.AnalyticsTask;

public class DeveloperMode  {

    private final static String enabledKey = "DeveloperMode.Enabled";
    private final static String currentApiKey = "DeveloperMode.Current.Api";
    private final static String currentPluginsKey = "DeveloperMode.Current.Plugins";
    private final static String currentPaymentsKey = "DeveloperMode.Current.Payments";
    private final static String currentFoodOrderingKey = "DeveloperMode.Current.FoodOrdering";

    /**
     * Tap counter used by registerClick; it only grows while the mode is disabled and only
     * disable() sets it back to 0.
     */
    private int stupidCount = 0;
    /**
     * Field initializers run before the constructor body, so the persisted flag is read during the
     * holder's class initialization.
     */
    private boolean enabled = getPreferences().getBoolean(enabledKey, false);
    private String currentApi;
    private String currentPlugins;
    private String currentPayments;
    private String currentFoodOrdering;
    /**
     * Created on the first logApiCall; maps "NNNN - timestamp" to the logged path and keeps at
     * most 100 entries.
     */
    private LinkedHashMap apiLogs;
    /**
     * Created on the first logPushMessage; maps a formatted timestamp to the RemoteMessage and
     * keeps at most 20 entries.
     */
    private LinkedHashMap pushLogs;
    /**
     * Maps "id [kind]" to a LogEntry with no size cap; re-putting an existing key replaces the
     * value but keeps its original position.
     */
    private LinkedHashMap notificationLogs;
    /**
     * Never reset, so key prefixes stay unique even within one millisecond; %04d pads 7 to 0007,
     * while 10000 prints as five digits.
     */
    private int apiLogCount = 0;

    /**
     * Synchronized on this, the same lock that logNotification and the display snapshots use.
     */
    public synchronized void clearNotificationLogs() {
        if (notificationLogs != null) {
            notificationLogs.clear();
        }

    }

    /**
     * In showNotificationLogs, kind 0 adds a block with the notification's details; every kind
     * shows its key and time.
     */
    private static class LogEntry {
        NotificationItem notification;
        int kind;
        ScheduleTime time;

        LogEntry(NotificationItem notification, int kind, ScheduleTime time) {
            this.notification = notification;
            this.kind = kind;
            this.time = time;
        }
    }

    public static boolean isValidUrl(String yourURL) {
        try {
            URL url = new URL(yourURL);
            String host = url.getHost();
            return host != null && host.length() > 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Hands s to SpanUtils.defaultIfNull with "(null)" as the fallback text for display.
     */
    private static String displayOrNull(String s) {
        return SpanUtils.defaultIfNull(s,"(null)");
    }

    /**
     * String.valueOf turns null into "null" before encoding, so this never fails on null input.
     */
    private static String htmlText(String s) {
        return TextUtils.htmlEncode(String.valueOf(s));
    }

    /**
     * Escapes for a JavaScript single-quoted string, then HTML-encodes because the result sits
     * inside a double-quoted onclick attribute. The WebView decodes the entities before the script
     * runs. Example: a'b becomes a\'b, then a\&#39;b. Backslashes are escaped first so later
     * escapes aren't doubled.
     */
    private static String jsStringAttr(String s) {
        // Newlines and carriage returns also become \n and \r escapes, which keeps the literal on
        // one line.
        String js = String.valueOf(s)
                .replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\"", "\\\"")
                .replace("\n", "\\n")
                .replace("\r", "\\r");
        return TextUtils.htmlEncode(js);
    }

    /**
     * Holder idiom: the JVM initializes this class once, on the first getInstance() call, and that
     * initialization is thread-safe.
     */
    private abstract static class InstanceHolder {
        private static final DeveloperMode instance = new DeveloperMode();

        static DeveloperMode getInstance() {
            return instance;
        }
    }

    public static DeveloperMode getInstance() {
        return DeveloperMode.InstanceHolder.getInstance();
    }

    public static SharedPreferences getPreferences() {
        // Shares BiometricAuth's preference store, so the DeveloperMode.* keys live beside its own
        // keys.
        return BiometricAuth.getPreferences();
    }

    /**
     * Reads the region once here; a stored value wins over the region's string-resource default,
     * and a later region change is not picked up until disable() or a setter runs.
     */
    private DeveloperMode() {

        if (BiometricAuth.getInstance().getRegion() == BiometricAuth.Region.US) {
            currentApi = getPreferences().getString(currentApiKey, MallcommApplication.getStringResource(R.string.Api_US_defaultValue));
            currentPlugins = getPreferences().getString(currentPluginsKey, MallcommApplication.getStringResource(R.string.Plugins_US_defaultValue));
            currentPayments = getPreferences().getString(currentPaymentsKey, MallcommApplication.getStringResource(R.string.Payments_US_defaultValue));
            currentFoodOrdering = getPreferences().getString(currentFoodOrderingKey, MallcommApplication.getStringResource(R.string.FoodOrdering_US_defaultValue));
        } else {
            currentApi = getPreferences().getString(currentApiKey, MallcommApplication.getStringResource(R.string.Api_defaultValue));
            currentPlugins = getPreferences().getString(currentPluginsKey, MallcommApplication.getStringResource(R.string.Plugins_defaultValue));
            currentPayments = getPreferences().getString(currentPaymentsKey, MallcommApplication.getStringResource(R.string.Payments_defaultValue));
            currentFoodOrdering = getPreferences().getString(currentFoodOrderingKey, MallcommApplication.getStringResource(R.string.FoodOrdering_defaultValue));
        }
    }

    /**
     * Counts clicks and enables developer mode after the tenth one.
     */
    public void registerTap() { registerClick(); }

    /**
     * Counts calls only while disabled and enables the mode on the tenth; further calls do nothing
     * until disable() resets the count.
     */
    public void registerClick() {
        AppLog.debug("DeveloperMode", "clickOn()");
        if (!isEnabled()) {
            stupidCount++;
            AppLog.debug("DeveloperMode", "conts: " + stupidCount);

            if (stupidCount >= 10) {
                enable();
            }
        }
    }

    /**
     * Clears and persists the flag, then writes the region's default endpoints through
     * setCurrentValues (which also persists them), resets the tap count and the session; logged
     * entries stay in memory but no new ones are recorded.
     */
    public void disable() {
        enabled = false;
        getPreferences().edit().putBoolean(enabledKey, false).commit();
        if (BiometricAuth.getInstance().getRegion() == BiometricAuth.Region.US) {
            setCurrentValues(MallcommApplication.getStringResource(R.string.Api_US_defaultValue),
                    MallcommApplication.getStringResource(R.string.Plugins_US_defaultValue),
                    MallcommApplication.getStringResource(R.string.Payments_US_defaultValue),
                    MallcommApplication.getStringResource(R.string.FoodOrdering_US_defaultValue));
        } else {
            setCurrentValues(MallcommApplication.getStringResource(R.string.Api_defaultValue),
                    MallcommApplication.getStringResource(R.string.Plugins_defaultValue),
                    MallcommApplication.getStringResource(R.string.Payments_defaultValue),
                    MallcommApplication.getStringResource(R.string.FoodOrdering_defaultValue));
        }
        Toast.makeText(MallcommApplication.getContext(), "Developer Mode Disabled", Toast.LENGTH_SHORT).show();
        stupidCount = 0;
        SessionCleaner.resetSession();
    }

    public void showApiLogs(BaseActivity baseActivity) {
        // An empty or never-created log shows a "no item" toast instead of a dialog.
        if (apiLogs == null || apiLogs.size() == 0) {
            Toast.makeText(baseActivity, R.string.NoItemFound, Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(baseActivity);
            WebView wv = new WebView(baseActivity);

            WebSettings webSettings = wv.getSettings();
            // JavaScript must be on for the onclick buttons to reach the APILog bridge.
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDefaultTextEncodingName("utf-8");

            // Only its @JavascriptInterface methods are callable from the page, and WebView
            // invokes them on a background thread rather than the UI thread.
            Object js = new Object() {
                @JavascriptInterface
                public void email(String subject, String body) {
                    AppLog.debug("APILog", "email: " + subject + " - " + body);
                    Intent emailIntent;
                    try {
                        emailIntent = new Intent(Intent.ACTION_SEND);
                        emailIntent.setType("text/html");
                        // The recipient is the signed-in user's own address from SessionStore.
                        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{SessionStore.getInstance().getUserEmail()});
                        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                        emailIntent.putExtra(Intent.EXTRA_TEXT, body);

                        baseActivity.startActivity(Intent.createChooser(emailIntent, "Email APILog"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @JavascriptInterface
                public void open(String url) {
                    AppLog.debug("APILog", "open: " + url);
                    try {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        baseActivity.startActivity(browserIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @JavascriptInterface
                public void prettyPrint(String url) {
                    AppLog.debug("APILog", "open: " + url);
                    try {

                        // Runs AnalyticsTask with the logged text; onPostExecute shows the
                        // returned JSON in a second full-screen dialog, and a null result shows
                        // nothing.
                        new AnalyticsTask() {
                            @Override
                            protected void onPostExecute(JSONObject jsonObject) {
                                super.onPostExecute(jsonObject);
                                if (jsonObject != null) {
                                    try {
                                        AlertDialog.Builder ppbuilder = new AlertDialog.Builder(baseActivity);
                                        WebView ppwv = new WebView(baseActivity);

                                        // toString(2) indents by two spaces, and htmlText escapes
                                        // the JSON so the <pre> block shows it verbatim.
                                        ppwv.loadDataWithBaseURL(null, "<html><body>" + "<pre>" + htmlText(jsonObject.toString(2)) + "</pre></body></html>", "text/html", "utf-8", null);

                                        ppbuilder.setView(ppwv);
                                        ppbuilder.setCancelable(true);

                                        AlertDialog pdialog = ppbuilder.show();
                                        pdialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                            }
                        }.execute(url);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };

            // The bridge name must match the "APILog." prefix used in the onclick handlers built
            // below.
            wv.addJavascriptInterface(js, "APILog");

            StringBuilder sb = new StringBuilder();
            sb.append("<html><body>");

            String style = "<style>\n" +
                    ".button {\n" +
                    "    background-color: #4CAF50;\n" +
                    "    border: none;\n" +
                    "    color: white;\n" +
                    "    padding: 8px 16px;\n" +
                    "    text-align: center;\n" +
                    "    text-decoration: none;\n" +
                    "    display: inline-block;\n" +
                    "    font-size: 12px;\n" +
                    "    margin: 4px 2px;\n" +
                    "    cursor: pointer;\n" +
                    "}\n" +
                    "p.round {\n" +
                    "    border: 2px solid #4CAF50;\n" +
                    "    border-radius: 4px;\n" +
                    "    padding: 4px 4px;\n" +
                    "}</style>";
            sb.append(style);


            List<String> keys;
            // Keys are copied under the lock because logApiCall mutates the map; values are read
            // later without it and may be evicted meanwhile, which is why a null log is skipped.
            synchronized (this) {
                keys = new ArrayList<>(apiLogs.keySet());
            }
            // Reversed so the newest call is listed first.
            Collections.reverse(keys);
            for(String key : keys) {
                String log = (String)apiLogs.get(key);
                if (log == null)
                    continue;

                // Only text before "data=" is parsed for display; the buttons still get the full
                // log.
                String body = (log.contains("data="))? log.substring(0, log.indexOf("data=")) : log;
                String path = body.replaceAll("([a-z.\\/:\\d-]*\\/v)([a-z.:\\d]*)(\\S*)", "$1$2");
                String version = body.replaceAll("([a-z.\\/:\\d-]*\\/v)([a-z.:\\d]*)(\\S*)", "$2");
                String query = body.replaceAll("([a-z.\\/:\\d-]*\\/v)([a-z.:\\d]*)(\\S*)", "$3");
                // Takes the text between the first character and "?": "/shops?id=1" gives "shops";
                // without a "?", or with "?" at index 0, the whole query is the title.
                String title = (query.indexOf("?") > 0) ? query.substring(1, query.indexOf("?")) : query;

                sb.append("<p class=\"round\">"  + htmlText(key) + "<br>" + htmlText(path));
                // Equal strings mean the pattern didn't match, so the same text isn't printed
                // twice.
                if (!query.equals(path))
                    sb.append( "<br>" + htmlText(query)  + "<br>");

                sb.append("<button type=\"button\" class=\"button\" onclick=\"APILog.prettyPrint('" + jsStringAttr(log) + "')\">Pretty Print</button>");
                sb.append("<button type=\"button\" class=\"button\" onclick=\"APILog.open('" + jsStringAttr(log) + "')\">Open</button>");
                sb.append("<button type=\"button\" class=\"button\" onclick=\"APILog.email('" + jsStringAttr(title) + "', '" + jsStringAttr(log) + "')\">Email</button>");
                sb.append("</p>");
            }
            sb.append("</body></html>");
            String data = sb.toString();

            wv.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);

            builder.setView(wv);
            builder.setCancelable(true);

            AlertDialog dialog = builder.show();
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lists pushes newest first; an entry whose message is null shows only its key and gets no
     * button.
     */
    public void showPushLogs(BaseActivity baseActivity) {
        if (pushLogs == null || pushLogs.size() == 0) {
            Toast.makeText(baseActivity, R.string.NoItemFound, Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(baseActivity);
            WebView wv = new WebView(baseActivity);

            WebSettings webSettings = wv.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setDefaultTextEncodingName("utf-8");

            Object js = new Object() {
                @JavascriptInterface
                public void open(String key) {
                    // Looks the key up in the live map without the lock, so an entry evicted since
                    // rendering does nothing.
                    RemoteMessage message = (RemoteMessage)pushLogs.get(key);
                    if (message != null) {
                        AppLog.debug("PushLog", "open: " + message.getMessageId());
                        try {
                            MyFirebaseMessagingService instance = MyFirebaseMessagingService.getInstance();
                            // getInstance() can return null, in which case nothing is shown.
                            if (instance != null)
                                instance.showNotification(message);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            };

            wv.addJavascriptInterface(js, "PushLog");

            StringBuilder sb = new StringBuilder();
            sb.append("<html><body>");

            String style = "<style>\n" +
                    ".button {\n" +
                    "    background-color: #4CAF50;\n" +
                    "    border: none;\n" +
                    "    color: white;\n" +
                    "    padding: 8px 16px;\n" +
                    "    text-align: center;\n" +
                    "    text-decoration: none;\n" +
                    "    display: inline-block;\n" +
                    "    font-size: 12px;\n" +
                    "    margin: 4px 2px;\n" +
                    "    cursor: pointer;\n" +
                    "}\n" +
                    "p.round {\n" +
                    "    border: 2px solid #4CAF50;\n" +
                    "    border-radius: 4px;\n" +
                    "    padding: 4px 4px;\n" +
                    "}</style>";
            sb.append(style);


            List<String> keys;
            synchronized (this) {
                keys = new ArrayList<>(pushLogs.keySet());
            }
            Collections.reverse(keys);
            for(String key : keys) {
                RemoteMessage log = (RemoteMessage)pushLogs.get(key);

                sb.append("<p class=\"round\">"  + htmlText(key) + "<br>");

                if (log != null) {
                    sb.append("<br>");
                    sb.append("message_id: " + htmlText(displayOrNull(log.getMessageId())));
                    sb.append("<br>");

                    sb.append("message_type: " + htmlText(displayOrNull(log.getMessageType())));
                    sb.append("<br>");

                    sb.append("from: " + htmlText(displayOrNull(log.getFrom())));
                    try {
                        sb.append("<br>");
                        // Wrapped on its own so a formatting failure drops only the sent_time
                        // line.
                        sb.append("sent_time: " + htmlText(displayOrNull(MallHelper.createDefaultDateFormat().format(log.getSentTime()))));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    sb.append("<br>--------------------------------");

                    for (Map.Entry<String, String> entry: log.getData().entrySet()) {
                        sb.append("<br>");
                        sb.append(htmlText(displayOrNull(entry.getKey())) + ": " + htmlText(displayOrNull(entry.getValue())));
                    }
                    sb.append("<br>");
                    // Passes the map key, not the message, so the bridge can look the message up
                    // again.
                    sb.append("<button type=\"button\" class=\"button\" onclick=\"PushLog.open('" + jsStringAttr(key) + "')\">Create Notification</button>");
                }

                sb.append("</p>");
            }
            sb.append("</body></html>");
            String data = sb.toString();

            wv.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);

            builder.setView(wv);
            builder.setCancelable(true);

            AlertDialog dialog = builder.show();
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No JavaScript or bridge is set up here, since the page has no buttons; entries are shown in
     * insertion order, unlike the reversed API and push lists.
     */
    public void showNotificationLogs(BaseActivity baseActivity) {
        if (notificationLogs == null || notificationLogs.size() == 0) {
            Toast.makeText(baseActivity, R.string.NoItemFound, Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(baseActivity);
            WebView wv = new WebView(baseActivity);

            WebSettings webSettings = wv.getSettings();
            webSettings.setDefaultTextEncodingName("utf-8");

            StringBuilder sb = new StringBuilder();
            sb.append("<html><body>");

            String style = "<style>\n" +
                    ".button {\n" +
                    "    background-color: #4CAF50;\n" +
                    "    border: none;\n" +
                    "    color: white;\n" +
                    "    padding: 8px 16px;\n" +
                    "    text-align: center;\n" +
                    "    text-decoration: none;\n" +
                    "    display: inline-block;\n" +
                    "    font-size: 12px;\n" +
                    "    margin: 4px 2px;\n" +
                    "    cursor: pointer;\n" +
                    "}\n" +
                    "p.round {\n" +
                    "    border: 2px solid #4CAF50;\n" +
                    "    border-radius: 4px;\n" +
                    "    padding: 4px 4px;\n" +
                    "}" +
                    "p.round2 {\n" +
                    "    border: 2px solid #504caf;\n" +
                    "    border-radius: 4px;\n" +
                    "    padding: 4px 4px;\n" +
                    "}" +
                    "</style>";
            sb.append(style);


            List<String> keys;
            synchronized (this) {
                // Snapshot under the same lock that logNotification and clearNotificationLogs
                // hold.
                keys = new ArrayList<>((Set<String>) notificationLogs.keySet());
            }
            for(String key : keys) {
                LogEntry entry = (LogEntry) notificationLogs.get(key);

                if (entry == null) {
                    continue;
                }

                if (entry.kind == 0) {
                    sb.append("<p class=\"round\">");

                    sb.append("Notification"  + "<br>");

                    sb.append("id: " + htmlText(String.valueOf(entry.notification.getId())));
                    sb.append("<br>");
                    sb.append("title: " + htmlText(String.valueOf(entry.notification.getTitle())));
                    sb.append("<br>");
                    sb.append("message: " + htmlText(String.valueOf(entry.notification.getMessage())));
                    sb.append("<br>");
                    sb.append("action: " + htmlText(entry.notification.getAction().toString()));
                    sb.append("<br>");
                    sb.append("schedule: " + htmlText(entry.notification.getSchedule().toString()));
                    sb.append("<br>");
                    sb.append("showdate: " + htmlText(entry.notification.getShowDate().toString()));
                    sb.append("</p>");
                }

                // Every entry, whatever its kind, gets a second block with its key and schedule
                // time.
                sb.append("<p class=\"round2\">");

                sb.append(htmlText(key) + "<br>");
                sb.append("time: " + htmlText(entry.time.toString()));

                sb.append("</p>");
            }
            sb.append("</body></html>");
            String data = sb.toString();

            wv.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);

            builder.setView(wv);
            builder.setCancelable(true);

            AlertDialog dialog = builder.show();
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Persists the flag only; the tap count, endpoints and existing logs are left as they are, and
     * logging starts from this point.
     */
    public void enable() {
        enabled = true;
        getPreferences().edit().putBoolean(enabledKey, true).commit();
        Toast.makeText(MallcommApplication.getContext(), "Developer Mode Activated", Toast.LENGTH_SHORT).show();
    }

    public String getCurrentApi() {
        return currentApi;
    }

    public String getCurrentFoodOrdering() {
        return currentFoodOrdering;
    }

    public String getCurrentPayments() {
        return currentPayments;
    }

    public String getCurrentPlugins() {
        return currentPlugins;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Records only while enabled. The map is created on first use, and removeEldestEntry drops the
     * oldest entry when the 101st is put. A key looks like "0007 - <millis timestamp>".
     */
    public void logApiCall(String path) {
        try {
            if (isEnabled()) {
                synchronized (this) {
                    if (apiLogs == null) {
                        apiLogs = new LinkedHashMap<String, String>() {
                            @Override
                            protected boolean removeEldestEntry(Map.Entry eldest) {
                                return size() > 100;
                            }
                        };
                    }
                    String key = (String.format(Locale.UK, "%04d", apiLogCount++))
                            + " - "
                            + MallHelper.createMillisDateFormat().format(Calendar.getInstance().getTime());

                    apiLogs.put(key, path);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void logMessage(RemoteMessage message) { logPushMessage(message); }

    /**
     * The key is the default-format timestamp, so two pushes that format to the same time collide,
     * and the later message replaces the earlier one.
     */
    public void logPushMessage(RemoteMessage message) {
        try {
            if (isEnabled()) {
                synchronized (this) {
                    if (pushLogs == null) {
                        pushLogs = new LinkedHashMap<String, RemoteMessage>() {
                            @Override
                            protected boolean removeEldestEntry(Map.Entry eldest) {
                                // Keeps the 20 most recent pushes.
                                return size() > 20;
                            }
                        };
                    }
                    String key = MallHelper.createDefaultDateFormat()
                            .format(Calendar.getInstance().getTime());

                    pushLogs.put(key, message);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Synchronized as a whole method. For id 42 and kind 1 the key is "42 [1]"; logging the same
     * id and kind again replaces the entry.
     */
    public synchronized void logNotification(NotificationItem notification, int kind, ScheduleTime scheduleTime) {
        try {
            if (isEnabled()) {
                if (notificationLogs == null) {
                    notificationLogs = new LinkedHashMap<>();
                }
                String key = notification.getId() + " [" + kind + "]";

                notificationLogs.put(key, new LogEntry(notification, kind, scheduleTime));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes all four keys in one synchronous commit, then updates the in-memory copies returned
     * by the getters.
     */
    public void setCurrentValues(String currentApi, String currentPlugins, String currentPayments, String currentFoodOrdering) {

        getPreferences().edit()
                .putString(currentApiKey, currentApi)
                .putString(currentPluginsKey, currentPlugins)
                .putString(currentPaymentsKey, currentPayments)
                .putString(currentFoodOrderingKey, currentFoodOrdering)
                .commit();
        this.currentApi = currentApi;
        this.currentPlugins = currentPlugins;
        this.currentPayments = currentPayments;
        this.currentFoodOrdering = currentFoodOrdering;
    }

    /**
     * Each single setter persists its key first, then updates the field.
     */
    public void setCurrentApi(String currentApi) {
        getPreferences().edit().putString(currentApiKey, currentApi).commit();
        this.currentApi = currentApi;
    }

    public void setCurrentFoodOrdering(String currentFoodOrdering) {
        getPreferences().edit().putString(currentFoodOrderingKey, currentFoodOrdering).commit();
        this.currentFoodOrdering = currentFoodOrdering;
    }

    public void setCurrentPayments(String currentPayments) {
        getPreferences().edit().putString(currentPaymentsKey, currentPayments).commit();
        this.currentPayments = currentPayments;
    }


    public void setCurrentPlugins(String currentPlugins) {
        getPreferences().edit().putString(currentPluginsKey, currentPlugins).commit();
        this.currentPlugins = currentPlugins;
    }
}
