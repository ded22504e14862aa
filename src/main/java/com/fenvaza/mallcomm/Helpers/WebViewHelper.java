/*
 * Drives an app WebView that shows a category page, a plugin page or a popup window: it reads
 * launch arguments into a target URL, category, POST body and pending window message, configures
 * the view, and then loads, restores or replays the page. Plugin pages and API-URL pages also get
 * a script bridge named "Mallcomm", whose calls reach the activity (scanner, pickers, calendar,
 * logout). Results go back to the page as global JavaScript function calls posted to the view's
 * thread. readArguments or handleIntent must run before attachView, because the category it sets
 * decides popup support and whether the bridge is added; restoreOrLoad comes after both.
 * Navigation callbacks rewrite the shared url and postData fields, while clearHistoryPending,
 * pageError and pageLoaded carry state between the bridge, back handling and page-finished events.
 */
package com.fenvaza.mallcomm.Helpers;

import app.res.AnalyticsTracker;
import app.res.BaseActivity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.fragments.BaseFragment;
import app.imageupload.UploadCallback;
import app.imageupload.UploadResult;

import com.fenvaza.mallcomm.LogoutActivity;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.QrReader.ScanningActivity;
import com.fenvaza.mallcomm.WebViewActivity;
import com.fenvaza.mallcomm.api.managers.CategoryManager;
import com.fenvaza.mallcomm.api.managers.NotificationsManager;
import com.fenvaza.mallcomm.links.LinksHandlerActivity;

import app.content.Category;
import app.image.ImageOptions;
import app.push.portfolio.PushData;
import plugins.CalendarHelper;
import plugins.PluginData;
import plugins.PluginDataManager;
import plugins.PluginDataTask;
import tasks.DocumentLoadTask;
import permissions.PermissionType;
import permissions.PermissionCallback;
import permissions.PermissionHelper;

import im.delight.android.webview.AdvancedWebView;

import java.util.Objects;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WebViewHelper {
  /**
   * Drops session cookies from the process-wide CookieManager; the null callback means no
   * completion notice is awaited, and any exception is logged rather than thrown.
   */
  public static void clearSessionCookies() {
    try {
      CookieManager cookies = CookieManager.getInstance();
      cookies.removeSessionCookies(null);
    } catch (Exception ex) {
      MallcommApplication.logException(ex);
    }
  }

  /**
   * The background step does no work, so the real effect is onPostExecute, which runs on the UI
   * thread where the WebView may be touched; url and postData are fixed at creation, so later
   * field changes do not affect a task already queued.
   */
  private class LoadUrlTask extends AsyncTask<Void, Void, Void> {
    String url;
    String postData;

    LoadUrlTask(String url, String postData) {
      this.url = url;
      this.postData = postData;
    }

    @Override
    protected Void doInBackground(Void... params) {
      return null;
    }

    @Override
    protected void onPostExecute(Void result) {
      // If the view already shows exactly this URL, for example after restoreState, nothing is
      // reloaded and only the progress dialog is dismissed; a null current URL always leads to a
      // load.
      String current = webView.getUrl();
      log("LoadWebView: Current: " + current);
      if (current != null && current.equals(url)) {
        hideProgress();
      } else {
        boolean loadWhileOffline = url.startsWith("file://");
        if (MallcommApplication.isOnline() || loadWhileOffline) {
          // A null postData means a plain GET; otherwise the string is sent as a POST body encoded
          // with the platform default charset by String.getBytes().
          if (postData == null) {
            log("LoadWebView: loadUrl: " + url);
            webView.loadUrl(url);
          } else {
            log("LoadWebView: postUrl: " + url);
            webView.postUrl(url, postData.getBytes());
          }
        } else {
          log("LoadWebView: Offline");
          showPanicErrorPage("(3)");
        }
      }
    }
  }

  /**
   * Builds an intent from the action and parsed URL and starts it from the view's context; true
   * means it started, and false (any exception, such as no matching app) lets the caller try other
   * handling.
   */
  public static boolean startIntentSafely(WebView view, String message, String action, String url) {
    try {
      DebugLog.log("WebViewHelper", message);
      view.getContext().startActivity(new Intent(action, Uri.parse(url)), null);
      return true;
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }

  public class JsBridge {
    JsBridge() {
    }

    /**
     * Not annotated, so the page cannot call it directly; it is reached only through the
     * runOnUiThread lambda in stayAwake.
     */
    private void setStayAwake(boolean stayAwake) {
      activity.setKeepScreenOn(stayAwake);
    }

    private void clearWebHistory() {
      webView.clearHistory();
    }

    @JavascriptInterface
    public void openDocument(String url) {
      try {
        // Passes closeAfterOpen as false, so the host stays open after a viewer launches, unlike
        // link-driven opens before any page has loaded.
        fetchAndOpenDocument(url, false);
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }

    @JavascriptInterface
    public void consoleLog(String message) {
      try {
        Logger.log("PluginLog", message);
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }

    @JavascriptInterface
    public void alert(String title, String text) {
      try {
        new AlertDialog.Builder(getContext2())
            .setTitle(title)
            .setMessage(text)
            .setCancelable(true)
            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
              }
            })
            .create().show();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    @JavascriptInterface
    public void chooseFile(String[] mimeTypes) {
      // A null or empty type list becomes PDF-only inside chooseFile2.
      chooseFile2(mimeTypes);
    }

    @JavascriptInterface
    public void openQrScanner() {
      try {
        if (activity != null) {
          // The scan result or failure text is sent as a JSON-quoted string to the page's global
          // onScanQrCodeSuccess or onScanQrCodeFail; callJsString posts to the view's thread, so
          // whichever thread delivers the callback does not matter.
          activity.startQrScan(new ScanningActivity.ScanCallback() {
            @Override
            public void onScanned(String qrData) {
              callJsString("onScanQrCodeSuccess", qrData);
            }

            @Override
            public void onScanFailed(String message) {
              callJsString("onScanQrCodeFail", message);
            }
          });
        }
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }

    @JavascriptInterface
    public void logout(boolean confirm) {
      LogoutActivity.start(getContext2(), confirm);
    }

    @JavascriptInterface
    public void openCategory(String searchTitle, int categoryId, String pushData) {
      log("openCategory()");
      try {
        // A null pushData string yields no extras; a parse failure in PushData or a missing
        // activity lands in the catch and is only logged, so the page gets no answer.
        PushData pushDataExtras = (pushData != null) ? new PushData(pushData) : null;
        activity.runOnUiThread(() -> MallHelper.openCategoryByIdWithCallback(
            MainActivity.getInstance2(), searchTitle, categoryId, new NavigationTarget(), pushDataExtras));
      } catch (Exception e) {
        MallcommApplication.logException(e);
      }
    }

    @JavascriptInterface
    public boolean addToCalendar(String data) {
      try {
        if (activity != null) {
          // Returns CalendarHelper's result to the script; false is returned when there is no
          // activity or an exception occurs.
          return CalendarHelper.addEvent(activity, data);
        }
      } catch (Exception ex) {
        ex.printStackTrace();
      }
      return false;
    }

    @JavascriptInterface
    public void clearHistory() {
      try {
        if (activity != null) {
          // Clears history right away; setClearHistory instead defers the clear to the next
          // onPageFinished, so the page being loaded becomes the only back entry and a later back
          // press exits rather than returning.
          activity.runOnUiThread(() -> clearWebHistory());
        }
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }

    @JavascriptInterface
    public void setClearHistory(boolean clearHistory) {
      // Written here on the bridge thread and read in onPageFinished on the UI thread, which is
      // why the field is volatile.
      clearHistoryPending = clearHistory;
    }

    @JavascriptInterface
    public void chooseImage(int dimensions, int quality) {
      // The image comes back as a base64 string via the page's setImage function, while openImage
      // returns a JSON array via setFile.
      requestImageData(dimensions, quality);
    }

    @JavascriptInterface
    public void chooseAttachment(String options) {
      try {
        // The options string must be a JSON object; malformed JSON is caught and logged and no
        // callback reaches the page.
        chooseAttachment2(new FileUploadOptions(new JSONObject(options)));
      } catch (Exception ex) {
        MallcommApplication.logException(ex);
      }
    }

    @JavascriptInterface
    public void openImage(int dimensions, int jpegQuality) {
      requestImageFile(dimensions, jpegQuality);
    }

    @JavascriptInterface
    public void submitPluginData(String itemId, String fileName, String formData) {
      try {
        // Wraps a single submission tied to this helper's categoryId and current url; shouldClose
        // true lets a result whose first item requires closing shut the host instead of reloading.
        processPluginItems(Arrays.asList(
            new PluginData(categoryId, url, itemId, fileName, formData)), true);
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }

    @JavascriptInterface
    public void refreshScheduledNotifications() {
      try {
        NotificationsManager.getInstance().refresh();
      } catch (Exception ex) {
        MallcommApplication.logException(ex);
      }
    }

    @JavascriptInterface
    public void stayAwake(boolean stayAwake) {
      if (activity != null) {
        // The keep-screen-on flag is changed on the UI thread; getStayAwake reads it directly and
        // reports false when there is no activity.
        activity.runOnUiThread(() -> setStayAwake(stayAwake));
      }
    }


    @JavascriptInterface
    public boolean getStayAwake() {
      if (activity != null) {
        return activity.isKeepScreenOn();
      }
      return false;
    }


    @JavascriptInterface
    public void exitPlugin() {
      if (activity != null) {
        // closeHost runs on the UI thread; it first sends onExitPlugin to the page (once per
        // helper) and then leaves the screen.
        activity.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            closeHost();
          }
        });
      }
    }
  }

  private String title;
  /**
   * Latest navigation target; overwritten by every intercepted navigation and by clearAndReload,
   * so reloads and document opens use the newest URL.
   */
  private String url;
  private Category category;
  /**
   * Stays 0 unless the arguments carry "categoryid"; loadCategoryItems ignores values of 0 or
   * below.
   */
  private int categoryId;
  private String postData;
  /**
   * Filled by saveWebState and consumed once by restoreOrLoad, which resets it to null.
   */
  private Bundle savedState = null;
  private BaseActivity activity;
  /**
   * Null when built from an activity; closeHost uses this to choose between a back press and
   * finishing the activity.
   */
  private final BaseFragment host;
  private MallcommWebView webView;
  private ProgressBar progressBar;
  /**
   * One-shot flag: handleCategoryAlert clears it after tracking once.
   */
  private boolean analyticsPending;
  private PushData pushData;

  /**
   * Filled lazily by getPageType; showPanicErrorPage compares this field directly, so the
   * panic-button branch matches only once getPageType has run.
   */
  private SegueType pageType;
  private boolean showOpenInBrowser = false;
  private volatile boolean clearHistoryPending = false;
  /**
   * True from a failed load until the next page finishes; while set, back exits instead of going
   * back in history.
   */
  private boolean pageError = false;
  /**
   * Set by the first finished page and never reset; openDocumentUrl closes the host after opening
   * a document only while this is still false.
   */
  private boolean pageLoaded = false;
  /**
   * Non-null only for a helper that hosts a popup; it makes url null in readArguments and is
   * answered by sendPendingWindow instead of a URL load.
   */
  private Message createWindowMessage = null;
  /**
   * Ensures onExitPlugin() is sent to the page at most once per helper, however often exitPlugin2
   * runs.
   */
  private boolean exitPluginSent = false;

  public WebViewHelper(BaseFragment base) {
    host = base;
    // The activity is read from the fragment at construction; initActivity re-reads it and works
    // only on fragment-built helpers, since host is null otherwise.
    activity = base.getHostActivity();
  }

  public WebViewHelper(BaseActivity base) {
    host = null;
    activity = base;
  }

  public void initActivity() {
    activity = host.getHostActivity();
  }

  public void onActivityResultForWeb(int requestCode, int resultCode, Intent data) {
    if (webView != null) {
      // Forwards results to the AdvancedWebView so it can finish its own flows, such as the
      // file-upload chooser.
      webView.onActivityResult(requestCode, resultCode, data);
    }
  }

  public boolean handleCategoryAlertBack() { return onBackPressed(); }

  /**
   * Goes back in web history only when there is history and the last load did not fail; otherwise
   * it runs exitPlugin2 and returns false so the caller handles the back press itself.
   */
  public boolean onBackPressed() {
    if (webView != null && webView.canGoBack() && !pageError) {
      log("onBackPressed: GoBack");
      webView.goBack();
      return true;
    } else {
      log("onBackPressed: onExitPlugin");
      exitPlugin2();
      return false;
    }
  }

  static public boolean isDebugMode() {
    return DebugLog.isEnabled();
  }

  public void handleCategoryAlert(Activity activity) {
    // Tracks the category only when the arguments asked for it and a category exists.
    if (analyticsPending && category != null) {
      AnalyticsTracker.trackCategory(activity, category);
      analyticsPending = false;
    }
  }

  public void attachView(MallcommWebView view, ProgressBar progressBarView) {
    webView = view;
    webView.setWebViewHelper(this);
    progressBar = progressBarView;

    // Remote debugging of page contents is switched on only when developer mode is enabled.
    if (DeveloperMode.getInstance().isEnabled()) {
      WebView.setWebContentsDebuggingEnabled(true);
    }

    boolean allowMultipleWindows = true;
    // In test builds, categories whose URL contains either of two ordering-site hosts get
    // multiple-window support turned off, so their popup links load in this same view rather than
    // through onCreateWindow.
    if (AppConfig.isTestBuild()) {
      // Popup windows are blocked for these ordering sites
      if (category != null && category.url != null) {
        if (category.url.contains("shopone.example") || category.url.contains("shoptwo.example")) {
          allowMultipleWindows = false;
        }
      }
    }
    WebSettings webSettings = view.getSettings();
    webSettings.setLoadWithOverviewMode(true);
    webSettings.setUseWideViewPort(true);
    webSettings.setBuiltInZoomControls(true);
    webSettings.setJavaScriptEnabled(true);
    webSettings.setDomStorageEnabled(true);
    webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    webSettings.setSupportMultipleWindows(allowMultipleWindows);
    // File access stays on, but pages from file URLs may not read other files or other origins;
    // the catch covers platform versions that lack these setters.
    webSettings.setAllowFileAccess(true);
    try {
      webSettings.setAllowFileAccessFromFileURLs(false);
      webSettings.setAllowUniversalAccessFromFileURLs(false);
    } catch (NoSuchMethodError ignore) {
    }

    webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
    webSettings.setGeolocationEnabled(true);
    webSettings.setGeolocationDatabasePath(view.getContext().getFilesDir().getPath());
    // Installs the listener, WebViewClient and WebChromeClient; configureWebView reinstalls the
    // same set on an attached view.
    setupWebViewCallbacks();

    // The bridge is added only for plugin segues or API URLs, so ordinary web categories have no
    // Mallcomm object in script.
    if (category != null && (category.getSegue().isPlugin() || MallHelper.isApiUrl(category.url))) {
      webView.addJavascriptInterface(new JsBridge(), "Mallcomm");
    }
  }

  public void configureWebView() { if (webView != null) setupWebViewCallbacks(); }

  /**
   * After detaching, methods that check webView for null, such as reload and runJavascript, do
   * nothing.
   */
  public void detachView() { if (webView != null) webView.setWebViewHelper(null); webView = null; progressBar = null; }

  public boolean getShowOpenInBrowser() {
    return showOpenInBrowser;
  }

  /**
   * Each key is applied only when present, so a later call (for example from handleIntent) keeps
   * earlier values for absent keys. Category is read first so title and url can fall back to it,
   * and pushData before url so buildUrl can include it. When the manager has no category for the
   * id, an object stored in Analytics under "categoryObject" is used if it is a Category.
   */
  public void readArguments(Bundle arguments) {
    if (arguments != null) {
      if (arguments.containsKey("categoryid")) {
        this.categoryId = arguments.getInt("categoryid");
        category = CategoryManager.getInstance().getCategoryById(this.categoryId);
        Object baseObject = Analytics.getInstance().getObject("categoryObject");

        if (category == null && baseObject instanceof Category) {
          category = (Category) baseObject;
        }
      }
      if (arguments.containsKey("title")) {
        title = arguments.getString("title");
      } else if (category != null) {
        title = category.name;
      }
      if (arguments.containsKey("pushData")) {
        // A present but null value is read as "", so PushData is always built from a non-null
        // string.
        pushData = new PushData(arguments.getString("pushData", ""));
      }
      if (arguments.containsKey("url")) {
        // An explicit "url" argument wins over the URL built from the category.
        url = arguments.getString("url", url);
      } else if (category != null) {
        url = buildUrl(category, pushData);
      }
      if (arguments.containsKey("showOpenInBrowser")) {
        showOpenInBrowser = arguments.getBoolean("showOpenInBrowser", showOpenInBrowser);
      }

      if (arguments.containsKey("runCategoriesAnalytics")) {
        analyticsPending = arguments.getBoolean("runCategoriesAnalytics", false);
      }

      Object windowObject = Analytics.getInstance().getFromBundle(arguments, "onCreateWindow");
      // A popup message replaces any URL, so loading hands this view to the opener instead of
      // fetching a page.
      if (windowObject instanceof Message) {
        createWindowMessage = (Message) windowObject;
        url = null;
      }
      Object postObject = Analytics.getInstance().getFromBundle(arguments, "postData");
      if (postObject instanceof String) {
        postData = (String) postObject;
      }
    }
  }

  public void handleIntent(Intent intent) {
    if (intent != null) {
      readArguments(intent.getExtras());
    }
  }

  /**
   * Returns true only when loadPageOrError started a load. A saved state is restored and pending
   * plugin items are resubmitted, with their outcome ignored. Pending items alone defer the page
   * load to processPluginItems' callback. With neither, the page loads directly.
   */
  public boolean restoreOrLoad() {
    if (savedState != null) {
      webView.restoreState(savedState);
      savedState = null;
      loadCategoryItems();
      return false;
    } else if (loadCategoryItems()) {
      return false;
    } else {
      return loadPageOrError();
    }
  }

  /**
   * When online, items still marked pending are first removed, then the list is read again, so
   * only what remains is submitted. A true return means submission started and the page will load
   * from processPluginItems.
   */
  private boolean loadCategoryItems() {
    if (categoryId > 0) {
      List<PluginData> savedData = PluginDataManager.getInstance().getForCategory(categoryId);
      if (savedData != null && savedData.size() > 0) {
        for (PluginData data : savedData) {
          if (data.isPending() && MallcommApplication.isOnline()) {
            PluginDataManager.getInstance().remove(data);
          }
        }
        savedData = PluginDataManager.getInstance().getForCategory(categoryId);

        if (savedData != null && savedData.size() > 0) {
          processPluginItems(savedData, false);
          return true;
        }
      }
    }
    return false;
  }

  public void reload() {
    if (webView != null) {
      log("refresh");
      try {
        webView.reload();
      } catch (Exception ex) {
        log(ex.toString());
        ex.printStackTrace();
      }
    }
  }

  public String getTitleText() {
    return title == null ? "" : title;
  }

  public String getCurrentUrl() {
    return webView != null ? webView.getUrl() : null;
  }

  /**
   * savedState becomes non-null even without a view, so the next restoreOrLoad takes the restore
   * path.
   */
  public void saveWebState() {
    savedState = new Bundle();
    if (webView != null) {
      webView.saveState(savedState);
    }
  }


  /**
   * Cached after the first call, so a category set later does not change the result; with no
   * category the type is segue_web.
   */
  public SegueType getPageType() {
    if (pageType != null) {
      return pageType;
    } else if (category != null) {
      pageType = category.getSegue();
    } else {
      pageType = SegueType.segue_web;
    }
    return pageType;
  }


  /**
   * Falls back to the application context when no activity is known.
   */
  public Context getContext2() {
    return activity == null ? MallcommApplication.getAppContext() : activity;
  }

  /**
   * Turns keep-screen-on off and stops loading; for plugin pages it runs onExitPlugin() in the
   * current page through a javascript: URL, and exitPluginSent stops repeat back presses or
   * closeHost from sending it again.
   */
  public void exitPlugin2() {
    log("onExitPlugin: Start");
    if (activity != null) {
      activity.setKeepScreenOn(false);
    }
    if (webView != null) {
      webView.stopLoading();
      if (getPageType().isPlugin() && !exitPluginSent) {
        try {
          webView.loadUrl("javascript:onExitPlugin();");
        } catch (Exception ex) {
          MallcommApplication.logException(ex);
        }
        exitPluginSent = true;
      }
    }
    hideProgress();
    log("onExitPlugin: End");
  }

  public void saveState() {
    saveWebState();
  }

  /**
   * Rebuilds url from the category so current pushData is included, then marks history for
   * clearing when this load finishes; without a category the last url is reloaded.
   */
  public void clearAndReload() {
    if (webView != null) {
      try {
        log("clearAndReload");
        if (category != null) {
          url = buildUrl(category, pushData);
        }
        clearHistoryPending = true;
        webView.loadUrl(url);
      } catch (Exception ex) {
        log(ex.toString());
        ex.printStackTrace();
      }
    }
  }

  public void notifyPause() {
    // The current epoch milliseconds go as a quoted string, e.g. "123" becomes onPause("123"); in
    // the page.
    callJsString("onPause", String.valueOf(System.currentTimeMillis()));
  }

  public void notifyResume() {
    callJsString("onResume", String.valueOf(System.currentTimeMillis()));
  }

  public void log(String text) {
    DebugLog.log("WebViewHelper", text);
  }

  private void relayToActivityHost(String text) {
    if (activity != null) {
      activity.updateProgressMessage(text);
    }
  }

  /**
   * JSONObject.quote turns text into a JavaScript string literal, e.g. a"b becomes "a\"b", so it
   * cannot break the generated call.
   */
  private void callJsString(String method, String text) {
    runJavascript(method, JSONObject.quote(text));
  }

  private void callJsArray(String method, JSONArray array) {
    runJavascript(method, array.toString());
  }

  private void callJsObject(String method, JSONObject object) {
    runJavascript(method, object.toString());
  }

  /**
   * Posting to the view's queue makes evaluation happen on the UI thread whatever thread called;
   * webView is read again inside the lambda when it runs.
   */
  private void runJavascript(String method, String parameters) {
    if (webView != null) {
      webView.post(() -> evaluateJs(method, parameters));
    }
  }

  private void evaluateJs(String method, String parameters) {
    try {
      Logger.log(method, parameters);
      // With method setImage and parameters "abc" in quotes, the command is setImage("abc"); and
      // its return value is ignored, so the page must define the function globally.
      String command = method + "(" + parameters + ");";
      webView.evaluateJavascript(command, null);
    } catch (Exception ex) {
      MallcommApplication.logException(ex);
    }
  }

  public void hideProgress() {
    if (activity != null) {
      activity.dismissProgress();
    }
  }

  /**
   * Checks by substring in the order tel, mailto, sms/smsto, and returns false when none match or
   * the activity cannot start, letting the caller keep processing.
   */
  public static boolean handleSpecialScheme(WebView view, String url) {
    Logger.log("WebViewHelper", "shouldOverrideUrlLoading " + url);

    if (url.contains("tel:")) {
      return startIntentSafely(view, "shouldOverrideUrlLoading: Handle tel", Intent.ACTION_DIAL, url);
    } else if (url.contains("mailto:")) {
      return startIntentSafely(view, "shouldOverrideUrlLoading: Handle mailto", Intent.ACTION_SENDTO, url);
    } else if (url.contains("sms:") || url.contains("smsto:")) {
      return startIntentSafely(view, "shouldOverrideUrlLoading: Handle sms", Intent.ACTION_SENDTO, url);
    }
    return false;
  }

  private void showErrorHtml(String message) {
    String errorHtml = "<html><body>";
    errorHtml += "<table width=\"100%\" height=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\"><tr><td>";
    // The message is HTML-escaped, so text such as <b> appears literally on the page.
    errorHtml += "<div align=\"center\"><font color=\"red\" size=\"22pt\">" + TextUtils.htmlEncode(message) + "</font></div></td></tr></table>";
    errorHtml += "</html></body>";
    // A null base URL loads the markup as inline data in the current view; webView must be
    // attached here.
    webView.loadDataWithBaseURL(null, errorHtml, "text/html", "utf-8", null);
    hideProgress();
  }

  public void attachCategoryView() {
    if (activity != null) {
      DialogHelper.showDialog(activity, category);
    }
  }

  public void chooseAttachment2(FileUploadOptions options) {
    if (webView != null && activity != null) {
      // The picked file is passed to sendFileResult, which calls the page function named in the
      // options.
      activity.requestWithLimit(options, result -> sendFileResult(options, result));
    }
  }

  public void chooseFile2(String[] mimeTypesArray) {
    if (activity != null) {
      try {
        if (mimeTypesArray == null || mimeTypesArray.length == 0) {
          mimeTypesArray = new String[]{"application/pdf"};
        }
        activity.requestPermissions(mimeTypesArray, new UploadCallback() {
          @Override
          public void onItemComplete(UploadResult result) {
            // Errors are only logged and the page gets no callback; success sends the file as a
            // data URI to setFileDataUri.
            if (result != null && result.error != null) {
              MallcommApplication.logException(result.error);
            } else {
              if (result != null && result.getBytes() != null) {
                callJsString("setFileDataUri", result.toDataUri());
              }
            }
          }
        });
      } catch (Exception ex) {
        MallcommApplication.logException(ex);
      }
    }
  }

  public void openFileChooser(ValueCallback callback) {
    if (activity != null) {
      activity.openFileChooser(callback);
    }
  }

  private void requestImageData(int dimensions, int jpegQuality) {
    log("openImage, maxSize = " + dimensions + " quality = " + jpegQuality);
    if (activity != null) {
      activity.saveBitmapToGallery(Bitmap.CompressFormat.JPEG, jpegQuality, new ImageOptions(dimensions), new UploadCallback() {
        @Override
        public void onItemComplete(UploadResult result) {
          if (result != null && result.error != null) {
            MallcommApplication.logException(result.error);
          } else {
            if (result != null && result.getBytes() != null) {
              String base64 = result.toBase64();
              // A null base64 string throws here instead of reaching the page as null.
              Objects.requireNonNull(base64);
              callJsString("setImage", base64);
            }
          }
        }
      });
    }
  }

  private void requestImageFile(int dimensions, int jpegQuality) {
    log("openImage, maxSize = " + dimensions + " quality = " + jpegQuality);
    if (activity != null) {
      activity.saveBitmapToGallery(Bitmap.CompressFormat.JPEG, jpegQuality, new ImageOptions(dimensions), new UploadCallback() {
        @Override
        public void onItemComplete(UploadResult result) {
          if (result != null && result.error != null) {
            MallcommApplication.logException(result.error);
          } else {
            if (result != null && result.getBytes() != null) {
              // The result goes to the page's setFile as a JSON array literal.
              callJsArray("setFile", result.toJsonArray());
            }
          }
        }
      });
    }
  }

  static public String buildUrl(Category category, PushData data) {
    // Always builds the in-app variant of the URL, marked for the WebView rather than a browser.
    return buildUrlWithOptions(category, data, true);
  }

  /**
   * Sends onExitPlugin first so the page hears it before leaving; a fragment host is popped via
   * the activity's back handling, while an activity host is finished.
   */
  private void closeHost() {
    exitPlugin2();
    if (host != null && activity != null) {
      activity.onBackPressed();
    } else if (activity != null) {
      activity.finish();
    }
  }

  static public String buildUrlWithOptions(Category category, PushData data, boolean webViewUrl) {
    String result = category.url;

    if (category.getSegue().isPlugin() || MallHelper.isApiUrl(result)) {
      List<String> params = new ArrayList<>();
      params.add("baseURL=" + result);
      params.add("categoryid=" + category.id);

      if (webViewUrl) {
        params.add("webview_version=10");
      } else {
        params.add("browser=1");
      }
      if (data != null && !data.isEmpty()) {
        params.add("push_data=" + data.getString());
      }
      result = new MallHelper(MallcommApplication.getAppContext()).buildDefaultApiUrl("", params.toArray(new String[0]));
    }
    return result;
  }

  /**
   * PluginDataTask submits the items. On success, processAll handles the results, and a false
   * return loads the page at once. In onComplete the progress dialog goes away, synced items are
   * removed when online, and the host closes if shouldClose is set and the first result requires
   * it; otherwise the page loads. On failure only the progress message changes to the title, and
   * no page is loaded.
   */
  private void processPluginItems(final List<PluginData> savedData, final boolean shouldClose) {
    if (savedData != null && savedData.size() > 0) {
      PluginDataTask submitData = new PluginDataTask(savedData, new PluginDataTask.Listener() {
        @Override
        public void onSuccess(final List<PluginData> resultData) {
          boolean result = PluginData.processAll(getContext2(), resultData, new PluginData.Callback() {
            @Override
            public void onComplete() {
              hideProgress();
              if (MallcommApplication.isOnline()) {
                for (PluginData item : resultData) {
                  if (item.isSynced()) {
                    PluginDataManager.getInstance().remove(item);
                  }
                }
              }
              if (shouldClose && resultData.size() > 0 && resultData.get(0).requiresClose()) {
                closeHost();
              } else {
                loadPageOrError();
              }
            }
          });
          if (!result) {
            loadPageOrError();
          }
        }

        @Override
        public void onFailure(List<PluginData> resultData) {
          relayToActivityHost(title);
        }
      });
      submitData.execute(new Void[0]);
    }
  }

  private void openDocumentUrl(String url) {
    // While no page has finished loading, the host closes after the document opens; once a page
    // has loaded, the host stays.
    fetchAndOpenDocument(url, !pageLoaded);
  }

  private void openCurrentDocument() {
    openDocumentUrl(url);
  }

  /**
   * Priority: a pending popup window is handed to its opener; a document URL shows the category
   * dialog and then opens it; any other non-empty URL loads through LoadUrlTask. True is returned
   * only for the URL paths, e.g. an empty url logs an error, dismisses progress and returns false.
   */
  private boolean loadPageOrError() {
    if (webView != null && sendPendingWindow()) {
      hideProgress();
    } else {
      if (webView != null && url != null && url.length() > 0) {
        if (DocumentLoadTask.isDocumentUrl(url)) {
          DialogHelper.showDialogWithCallback(activity, category, () -> openCurrentDocument());
          hideProgress();
        } else {
          new LoadUrlTask(url, postData).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        }
        return true;
      }
      Logger.logError("WebViewActivity", "Url was null or empty.");
      hideProgress();
    }
    return false;
  }

  private void showPanicErrorPage(String errorCode) {
    if (progressBar != null) {
      progressBar.setVisibility(View.GONE);
    }
    // For panic-button pages, alert_title, alert_message and phone_no come from the category's
    // JSON. The button dials tel:<phone_no> and closes the host, and bad JSON is only logged.
    if (category != null && pageType == SegueType.segue_plugin_panic_button) {
      try {
        JSONObject infoObject = new JSONObject(category.dataJson);
        String title = JsonUtils.getString(infoObject, "alert_title");
        String alert = JsonUtils.getString(infoObject, "alert_message");
        final String phoneNo = JsonUtils.getString(infoObject, "phone_no");
        new AlertDialog.Builder(getContext2())
            .setTitle(title)
            .setMessage(alert)

            .setPositiveButton("Ok!", new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialogInterface, int i) {
                webView.getContext().startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNo)));
                hideProgress();
                closeHost();
              }
            }).show();
      } catch (Exception ex) {
        MallcommApplication.logException(ex);
      }
    } else {
      String errorText = MallcommApplication.getResString(2131886915);
      // Every "?" in the resource text is replaced by the title, and the code such as "(3)" is
      // appended after a space.
      String titleText = errorText.replace("?", getTitleText());
      String htmlData = titleText + " " + errorCode;
      showErrorHtml(htmlData);
    }
  }

  private void setupWebViewCallbacks() {

    // Page lifecycle events come through the AdvancedWebView listener; navigation decisions and
    // window/chrome events are handled by the two clients set below.
    webView.setListener(activity, new AdvancedWebView.Listener() {
      private void goBack() {
        webView.goBack();
      }

      @Override
      public void onPageError(int errorCode, String description, String failingUrl) {
        log("onPageError: " + errorCode + " - " + failingUrl);
        pageError = true;
        webView.stopLoading();
        if (!failingUrl.startsWith("http")) {
          try {
            Context context = webView.getContext();
            if (LinksHandlerActivity.handleLink(failingUrl, context, host)) {
              log("onPageError: Handled link to self");
              return;
            }
            Intent intent = parseBrowsableIntent(failingUrl);
            if (intent != null) {
              try {
                log("onPageError: Trying to startActivity");
                context.startActivity(intent);
                pageError = false;
                if (progressBar != null) {
                  progressBar.setVisibility(View.GONE);
                }
                // Leave the page that pointed to the external app
                webView.post(() -> goBack());
                return;
              } catch (ActivityNotFoundException e) {
                log("onPageError: No Package Resolved");
              }
            } else {
              log("onPageError: No Intent to Resolve");
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
        if (isDebugMode()) {
          showErrorHtml(MallcommApplication.getResString(2131886362) + "\n\n" + failingUrl + "\n\n" + description + "\n (" + errorCode + ")");
        } else if (errorCode == -2) {
          showPanicErrorPage("(0)");
        } else {
          showErrorHtml(MallcommApplication.getResString(2131886362) + "\n\n" + description + " (" + errorCode + ")");
        }
      }

      @Override
      public void onPageStarted(String url, Bitmap favicon) {
        // Only the inline bar is shown here; onPageFinished hides both the bar and the progress
        // dialog.
        log("onPageStarted: " + url);
        if (progressBar != null) {
          progressBar.setVisibility(View.VISIBLE);
        }
      }

      @Override
      public void onExternalPageRequest(String url) {
        log("onExternalPageRequest: " + url);
      }

      @Override
      public void onPageFinished(String url) {
        log("onPageFinished: " + url);
        pageError = false;
        pageLoaded = true;
        if (clearHistoryPending) {
          log("onPageFinished: clearHistory");
          webView.clearHistory();
          clearHistoryPending = false;
        }
        if (progressBar != null) {
          progressBar.setVisibility(View.GONE);
        }
        hideProgress();
      }

      @Override
      public void onDownloadRequested(String url, String suggestedFilename, String mimeType,
                                      long contentLength, String contentDisposition, String userAgent) {
        log("onDownloadRequested: " + url);
      }
    });

    webView.setWebViewClient(new WebViewClient() {
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String requestUrl) {
        log("shouldOverrideUrlLoading: " + requestUrl);
        if (!MallcommApplication.isOnline()) {
          log("shouldOverrideUrlLoading: Offline");
          showPanicErrorPage("(2)");
          return true;
        }
        boolean forceHttps = url != null && url.startsWith("https:");
        url = requestUrl;
        postData = null;
        if (DocumentLoadTask.isDocumentUrl(requestUrl)) {
          log("shouldOverrideUrlLoading: Handle PDF");
          openDocumentUrl(requestUrl);
          return true;
        }
        if (requestUrl.startsWith("https:")) {
          log("shouldOverrideUrlLoading: Load normally");
          webView.loadUrl(requestUrl);
          return true;
        }
        if (forceHttps && requestUrl.startsWith("http:")) {
          log("shouldOverrideUrlLoading: Load Force HTTPS");
          webView.loadUrl(requestUrl.replace("http:", "https:"));
          return true;
        }
        if (handleSpecialScheme(webView, requestUrl)) {
          return true;
        }
        // Custom schemes go to the app's link handler, then to an external app; if none starts, an
        // http(s) browser_fallback_url extra is loaded, and otherwise the navigation is blocked. A
        // parse exception skips this and falls through to the plain load below.
        if (!requestUrl.startsWith("http")) {
          log("shouldOverrideUrlLoading: Handle Non-HTTP");
          try {
            Context context = webView.getContext();
            if (LinksHandlerActivity.handleLink(requestUrl, context, host)) {
              log("shouldOverrideUrlLoading: Handled link to self");
              return true;
            }
            Intent intent = parseBrowsableIntent(requestUrl);
            if (intent != null) {
              webView.stopLoading();
              try {
                log("shouldOverrideUrlLoading: Trying to startActivity");
                context.startActivity(intent);
                return true;
              } catch (ActivityNotFoundException e) {
                String fallbackUrl = intent.getStringExtra("browser_fallback_url");
                String fallbackScheme = fallbackUrl != null ? Uri.parse(fallbackUrl).getScheme() : null;
                if ("http".equalsIgnoreCase(fallbackScheme) || "https".equalsIgnoreCase(fallbackScheme)) {
                  log("shouldOverrideUrlLoading: Browser Fallback - " + fallbackUrl);
                  webView.loadUrl(fallbackUrl);
                  return true;
                }
                log("shouldOverrideUrlLoading: No Browser Fallback");
              }
            } else {
              log("shouldOverrideUrlLoading: No Intent to Resolve");
            }
            log("shouldOverrideUrlLoading: Blocked loading of unsupported url schemes");
            webView.stopLoading();
            return true;
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
        log("shouldOverrideUrlLoading: Unhandled, loadUrl");
        webView.loadUrl(requestUrl);
        return true;
      }
    });

    webView.setWebChromeClient(new WebChromeClient() {
      // The holder is found once by id in the WebView's parent and reused; fullscreen views such
      // as video players are shown in it while the WebView is hidden.
      FrameLayout customViewHolder = null;
      WebChromeClient.CustomViewCallback customViewCallback = null;

      @Override
      public void onCloseWindow(WebView view) {
        if (createWindowMessage != null && activity instanceof WebViewActivity) {
          exitPlugin2();
          activity.finish();
        } else {
          closeHost();
        }
      }

      @Override
      public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        if (!isUserGesture) {
          return false;
        }
        try {
          Message hrefMessage = view.getHandler().obtainMessage();
          view.requestFocusNodeHref(hrefMessage);
          Bundle data = hrefMessage.getData();
          WebViewActivity.Params params = new WebViewActivity.Params();
          params.url = data != null ? data.getString("url") : null;
          params.title = data != null ? data.getString("title") : null;
          params.showOpenInBrowser = !MallHelper.isApiUrl(params.url);
          String hrefUrl = params.url;
          if (hrefUrl != null) {
            if (handleSpecialScheme(view, hrefUrl)) {
              return true;
            }
            log("onCreateWindow: \n" + params.url + " \n" + params.title + " \n" + params.showOpenInBrowser);
            WebViewActivity.start(view.getContext(), params);
            return true;
          }
        } catch (Exception ex) {
          MallcommApplication.logException(ex);
        }
        // No link target found, hand the new window over to a fresh WebViewActivity
        Bundle bundle = new Bundle();
        Analytics.getInstance().putInBundle(resultMsg, bundle, "onCreateWindow");
        if (category != null) {
          bundle.putInt("categoryid", category.id);
        }
        Context context = view.getContext();
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
        return true;
      }

      @Override
      public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        if (activity != null) {
          PermissionHelper permission = PermissionType.LOCATION.getHelper();
          if (permission.isGranted(activity)) {
            callback.invoke(origin, true, false);
          } else {
            permission.request(activity, new PermissionCallback(3001) {
              @Override
              public void onResult(String[] permissions, int[] grantResults) {
                callback.invoke(origin, permission.isGranted(WebViewHelper.this.activity), false);
              }
            });
          }
        } else {
          callback.invoke(origin, false, false);
        }
      }

      @Override
      public void onHideCustomView() {
        if (customViewHolder != null) {
          webView.setVisibility(View.VISIBLE);
          customViewHolder.setVisibility(View.GONE);
          customViewHolder.removeAllViews();
          WebChromeClient.CustomViewCallback callback = this.customViewCallback;
          if (callback != null) {
            callback.onCustomViewHidden();
            this.customViewCallback = null;
          }
        }
      }

      @Override
      public void onReceivedTitle(WebView view, String pageTitle) {
        if (createWindowMessage != null && activity instanceof WebViewActivity) {
          activity.setTitle(pageTitle);
        }
      }

      @Override
      public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        if (this.customViewHolder == null) {
          ViewParent parent = webView.getParent();
          if (parent instanceof ViewGroup) {
            this.customViewHolder = (FrameLayout) ((ViewGroup) parent).findViewById(2131296557);
          }
        }
        ViewGroup holder = this.customViewHolder;
        if (holder != null) {
          holder.removeAllViews();
          this.customViewHolder.setVisibility(View.VISIBLE);
          this.customViewHolder.addView(view);
          this.customViewCallback = callback;
          webView.setVisibility(View.GONE);
        }
      }

      @Override
      public void onGeolocationPermissionsHidePrompt() {
      }
    });
  }

  /**
   * Does nothing without a non-empty URL and an activity. A local file opens in a viewer with read
   * permission granted; a missing viewer shows a toast, and closeAfterOpen closes the host either
   * way. A returned URL is loaded into the view instead.
   */
  private void fetchAndOpenDocument(String url, boolean closeAfterOpen) {
    log("runGetMyFile: " + url + " \n" + closeAfterOpen);
    if (url != null && url.length() > 0 && activity != null) {
      new DocumentLoadTask(activity, url, category != null ? category.id : 0, DocumentLoadTask.DocumentMode.OpenDocument)
          .setCallback(new DocumentLoadTask.DocumentCallback(true) {
            @Override
            public void onPdfReady(Uri uri, String mimeType) {
              log("runGetMyFile, onContent: \n" + uri + " \n" + mimeType);
              Intent intent = new Intent(Intent.ACTION_VIEW);
              intent.setDataAndType(uri, mimeType);
              intent.setFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
              intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
              try {
                activity.startActivity(intent);
              } catch (ActivityNotFoundException e) {
                Toast.makeText(activity, activity.getString(2131886998), Toast.LENGTH_SHORT).show();
              }
              if (closeAfterOpen) {
                closeHost();
              }
            }

            @Override
            public void onFileReady(String resultUrl) {
              log("runGetMyFile, onResult: \n" + resultUrl);
              if (resultUrl == null) {
                // No document (an unknown or failed link) reaches here as null.
                Toast.makeText(activity, activity.getString(com.fenvaza.mallcomm.R.string.document_no_results), Toast.LENGTH_LONG).show();
                return;
              }
              webView.loadUrl(resultUrl);
            }
          }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
    }
  }

  /**
   * The opener's message carries a WebViewTransport; setting this view and sending the message
   * lets the opening page load its popup content here.
   */
  private boolean sendPendingWindow() {
    if (createWindowMessage != null) {
      WebView.WebViewTransport transport = (WebView.WebViewTransport) createWindowMessage.obj;
      transport.setWebView(webView);
      createWindowMessage.sendToTarget();
      return true;
    }
    return false;
  }

  /**
   * Builds {fileObject, fileData, pluginAttributes, error} and calls the page function named in
   * the options with it as an object literal, e.g. onAttach({...}); UploadResult here is the
   * Helpers-package type, not the imported one.
   */
  private void sendFileResult(FileUploadOptions options, com.fenvaza.mallcomm.Helpers.UploadResult fileData) {
    try {
      JSONObject resultObject = new JSONObject();
      resultObject.put("fileObject", fileData.getFileInfoJson());
      resultObject.put("fileData", fileData.getFileData());
      resultObject.put("pluginAttributes", options.getPluginAttributes());
      resultObject.put("error", fileData.getErrorCode());
      callJsObject(options.getCallbackFunctionName(), resultObject);
    } catch (Exception ex) {
      MallcommApplication.logException(ex);
    }
  }

  /**
   * The intent an intent: link names, limited to what a browser may start: browsable, with no
   * component or selector.
   */
  private static Intent parseBrowsableIntent(String url) throws java.net.URISyntaxException {
    // A malformed URI throws URISyntaxException; both callers catch it and fall through to their
    // other handling.
    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
    intent.addCategory(Intent.CATEGORY_BROWSABLE);
    intent.setComponent(null);
    intent.setSelector(null);
    return intent;
  }
}
