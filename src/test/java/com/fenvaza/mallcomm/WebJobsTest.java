/*
 * Exercises sharing, file providers, plug-in pages, QR scanning, analytics and documents against a
 * local server that is started once for the class. Before each test, the FileProvider root cache
 * is cleared and the app is reset against that server's base URL. Most tests use logInFor, which
 * polls until CategoryManager holds the needed category. They then open a screen or call a page's
 * JavaScript bridge by reflection. Results are read from the screen text, a started intent, a
 * toast or a server table. Waits use idle, settle or waitUntil with deadlines, so that background
 * network work can finish first.
 */
package com.fenvaza.mallcomm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.os.Looper;
import android.webkit.WebView;

import androidx.core.content.FileProvider;
import androidx.core.content.pm.ShortcutManagerCompat;

import com.fenvaza.mallcomm.Helpers.BiometricAuth;
import com.fenvaza.mallcomm.QrReader.ScanningActivity;
import com.fenvaza.mallcomm.api.managers.CategoryManager;
import com.fenvaza.mallcomm.share.QuickShareCategorySelectionActivity;
import com.fenvaza.mallcomm.share.QuickShareHandlerActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import app.content.Category;
import app.fragments.WebViewFragment;
import com.fenvaza.mallcomm.Helpers.Analytics;
import app.res.AnalyticsTracker;
import app.res.BaseActivity;
import tasks.DocumentLoadTask;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

/** Jobs 21 (quick share), 22 (file provider), 40 (plugin pages), 41 (plugin data), 42 (QR scanning), 48 (analytics), 49 (documents). */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class WebJobsTest {
  /**
   * Base URL of the shared test server, set once before any test and reused for URL prefixes and
   * for restarting on the same port.
   */
  private static String base;
  private final AppDriver app = new AppDriver();

  @BeforeClass
  public static void startServer() throws Exception {
    base = AppDriver.startServer();
  }

  @AfterClass
  public static void stopServer() throws Exception {
    AppDriver.stopServer();
  }

  @Before
  public void setUp() throws Exception {
    // FileProvider keeps each authority's roots in a static map, which outlives a test's data folder.
    Field roots = FileProvider.class.getDeclaredField("sCache");
    roots.setAccessible(true);
    ((Map<?, ?>) roots.get(null)).clear();
    AppDriver.setUpApp(base);
  }

  /** Logs in and waits until the category list the login refreshes holds the category. */
  private Category logInFor(int categoryId) throws Exception {
    AppDriver.signIn("demo@example.com", "Demo-1234");
    // A 15 second wall-clock deadline, where each round runs 200 ms of looper time and sleeps 50
    // ms, so there are at most about 300 rounds. On timeout the method returns null rather than
    // failing.
    long end = System.currentTimeMillis() + 15000;
    while (CategoryManager.getInstance().getCategory(categoryId) == null && System.currentTimeMillis() < end) {
      idle();
    }
    return CategoryManager.getInstance().getCategory(categoryId);
  }

  /** Runs the main looper a little while background work goes on (no activity need be shown). */
  private static void idle() throws Exception {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    // The real sleep gives background threads time to post results, which the next idle then
    // delivers on the main looper.
    Thread.sleep(50);
  }

  private static File cacheFile(String name) throws Exception {
    File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
    try (FileOutputStream out = new FileOutputStream(file)) {
      // Writes four bytes, 0x89 followed by PNG, which is the start of a PNG signature. This is
      // enough for the share test's base64 check and gives the file provider test a size of 4.
      out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G'});
    }
    return file;
  }

  /** Job 21: a shared image is offered the quick share categories; shared to a category's shortcut, it is read for that category's page, which opens. */
  @Test
  public void sharingAnImageOffersTheQuickShareCategories() throws Exception {
    logInFor(102);
    Uri image = FileProvider.getUriForFile(RuntimeEnvironment.getApplication(), "com.mallcommapp.liverpool.provider", cacheFile("shared.png"));
    Intent send = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, image)
        .setPackage(RuntimeEnvironment.getApplication().getPackageName());
    // Resolving the ACTION_SEND intent to a concrete component makes app.start open whichever
    // activity the manifest registers for image shares.
    send.setComponent(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(send, 0).activityInfo.getComponentName());
    app.start(send);
    app.waitFor(QuickShareCategorySelectionActivity.class, 10);
    app.settle(3);
    assertTrue(app.top() instanceof QuickShareCategorySelectionActivity);
    assertTrue(app.texts().toString(), app.texts().contains("Offers"));
    assertTrue(app.texts().toString(), !app.texts().contains("News"));

    // Shared to the sharing shortcut the login published for Offers: the image is read for the category's page, which opens in the sheet.
    app.start(send.putExtra(ShortcutManagerCompat.EXTRA_SHORTCUT_ID, "102"));
    app.settle(4);
    androidx.fragment.app.Fragment page = ((BaseActivity) app.top()).getSupportFragmentManager().findFragmentById(app.id("quick_share_container"));
    assertTrue(String.valueOf(page), page instanceof WebViewFragment && page.getArguments().getInt("categoryid") == 102);
    String sent = String.valueOf(Analytics.getInstance().getFromBundle(page.getArguments(), "postData"));
    // The bytes 0x89 P N G encode in base64 as iVBOR..., so this check shows the file content was
    // sent, not just its name.
    assertTrue(sent, sent.contains("\"name\":\"shared.png\"") && sent.contains(";base64,iVBOR"));

    // Left for another app while the image is read: the page is kept and shows on return.
    org.robolectric.android.controller.ActivityController<QuickShareHandlerActivity> left =
        org.robolectric.Robolectric.buildActivity(QuickShareHandlerActivity.class, send).setup().pause().stop();
    app.settle(4);
    // After the settle, restarting and resuming must still find a WebViewFragment in the
    // container, showing the page survived the stop.
    left.start().resume();
    page = left.get().getSupportFragmentManager().findFragmentById(app.id("quick_share_container"));
    assertTrue(String.valueOf(page), page instanceof WebViewFragment);
  }

  @Test
  public void fileProviderServesBothAuthorities() throws Exception {
    // Both authorities get the same four-byte cache file, so each query must report the same name
    // and a size of 4.
    for (String authority : new String[] {"com.mallcommapp.liverpool.provider", "com.example.documents.provider"}) {
      Uri uri = FileProvider.getUriForFile(RuntimeEnvironment.getApplication(), authority, cacheFile("capture_image_upload.jpg"));
      assertEquals(authority, uri.getAuthority());
      try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, null, null, null)) {
        assertTrue(c.moveToFirst());
        assertEquals("capture_image_upload.jpg", c.getString(c.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
        assertEquals(4, c.getLong(c.getColumnIndex(OpenableColumns.SIZE)));
      }
    }
  }

  /** Job 40: a plug-in page loads its signed URL; its bridge, called from the bridge's own thread, opens a category on the main screen and closes the plug-in. */
  @Test
  public void pluginPageLoadsItsSignedUrlAndItsBridgeActs() throws Exception {
    app.logIn("demo@example.com", "Demo-1234");
    // app.logIn has already signed in, so logInFor is used here for its wait on category 104 and
    // for the Category it returns.
    Category plugin = logInFor(104);
    Activity web = app.start(new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
        .putExtra("title", plugin.name).putExtra("categoryid", plugin.id));
    app.settle(2);
    WebView view = web.findViewById(app.id("content"));
    String url = shadowOf(view).getLastLoadedUrl();
    assertTrue(url, url.startsWith(base + "/plugins/awards/?data="));
    // A local page gets no reach into other files or sites.
    assertFalse(view.getSettings().getAllowFileAccessFromFileURLs() || view.getSettings().getAllowUniversalAccessFromFileURLs());
    Object bridge = shadowOf(view).getJavascriptInterface("Mallcomm");
    // The bridge is invoked from a new thread, since a WebView calls JavaScript interfaces off the
    // main thread. join waits for the call to finish before settle runs the UI work it posted.
    Thread bridgeThread = new Thread(() -> {
      try {
        bridge.getClass().getMethod("openCategory", String.class, int.class, String.class).invoke(bridge, "News", 100, null);
      } catch (ReflectiveOperationException e) {
        throw new RuntimeException(e);
      }
    });
    bridgeThread.start();
    bridgeThread.join();
    app.settle(3);
    // exitPlugin is called on the test thread, and after one settle the activity must be finishing
    // with the main screen text visible.
    bridge.getClass().getMethod("exitPlugin").invoke(bridge);
    app.settle(1);
    assertTrue(web.isFinishing());
    assertTrue(app.texts().toString(), app.texts().contains("Everything about your centre in one place"));
  }

  @Test
  public void pluginFormDataIsSentToThePluginServer() throws Exception {
    Category plugin = logInFor(104);
    Activity web = app.start(new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
        .putExtra("title", plugin.name).putExtra("categoryid", plugin.id));
    app.settle(2);
    Object bridge = shadowOf((WebView) web.findViewById(app.id("content"))).getJavascriptInterface("Mallcomm");
    // The arguments are item id 7, an empty second value and the form JSON, and the server row is
    // then matched both by plate and by item id.
    bridge.getClass().getMethod("submitPluginData", String.class, String.class, String.class).invoke(bridge, "7", "", "{\"plate\":\"AB12 CDE\"}");
    app.waitUntil(() -> AppDriver.serverTable("plugin_data").contains("AB12 CDE"), 10);
    assertTrue(AppDriver.serverTable("plugin_data"), AppDriver.serverTable("plugin_data").contains("\"item_id\":\"7\""));
    app.settle(1);
    assertTrue(web.isFinishing());
  }

  @Test
  public void pluginFormSentWhileItsServerIsDownIsKeptAndSentWhenThePluginOpensAgain() throws Exception {
    Category plugin = logInFor(104);
    Intent open = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("title", plugin.name).putExtra("categoryid", plugin.id);
    Activity web = app.start(open);
    app.settle(2);
    // Stopping the server after the page has loaded makes the submit below fail to reach it.
    AppDriver.stopServer();
    Object bridge = shadowOf((WebView) web.findViewById(app.id("content"))).getJavascriptInterface("Mallcomm");
    bridge.getClass().getMethod("submitPluginData", String.class, String.class, String.class).invoke(bridge, "8", "", "{\"plate\":\"XY34 ZZZ\"}");
    app.settle(3);
    web.finish();
    // Restarts the server on the port taken from the text after the last colon of base, so a base
    // ending :8080 gives 8080 and the reopened plug-in reaches the same URL.
    AppDriver.startServer(Integer.parseInt(base.substring(base.lastIndexOf(':') + 1)));
    // Reopening with the same intent is what must send the kept form, since no second submit is
    // made.
    app.start(open);
    app.waitUntil(() -> AppDriver.serverTable("plugin_data").contains("XY34 ZZZ"), 10);
    assertTrue(AppDriver.serverTable("plugin_data"), AppDriver.serverTable("plugin_data").contains("\"item_id\":\"8\""));
  }

  @Test
  public void scannedCodeOpensTheSignedQrReaderPage() throws Exception {
    logInFor(100);
    // Camera permission is granted first so the scanner can start without asking for it.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    ScanningActivity scanner = (ScanningActivity) app.start(new Intent(RuntimeEnvironment.getApplication(), ScanningActivity.class)
        .putExtra("categoryid", 100).putExtra("categoryName", "Tickets").putExtra("categoryType", 0)
        .putExtra("categoryOrder", 0).putExtra("runCategoriesAnalytics", true));
    // handleResult is called directly with a QR result, bypassing the camera, and it must start
    // WebViewActivity and finish the scanner.
    scanner.handleResult(new Result("TICKET-42", null, null, BarcodeFormat.QR_CODE));
    Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
    assertTrue(next.getStringExtra("url"), next.getStringExtra("url").startsWith(base + "/app/v4.1/qr_reader/?data="));
    assertTrue(scanner.isFinishing());
  }

  @Test
  public void categoryViewsReachTheServersAnalytics() throws Exception {
    Category news = logInFor(100);
    AnalyticsTracker.trackCategory(RuntimeEnvironment.getApplication(), news);
    long end = System.currentTimeMillis() + 10000;
    // Polls for up to 10 seconds until the analytics table has a row for category 100, because
    // tracking is sent in the background.
    while (!AppDriver.serverTable("analytics").contains("\"categoryid\":\"100\"") && System.currentTimeMillis() < end) {
      idle();
    }
    assertTrue(AppDriver.serverTable("analytics"), AppDriver.serverTable("analytics").contains("\"kind\":\"categories\""));
  }

  @Test
  public void documentCategoryOpensARealPdfInAViewerAndAnUnknownOneSaysSo() throws Exception {
    app.logIn("demo@example.com", "Demo-1234");
    app.tap("Centre information");
    app.settle(2);
    app.tap("Centre map");
    // Waits until the app hands an intent to another app, which is the viewer for the document.
    app.waitUntil(() -> app.handedOut != null, 10);
    assertEquals("com.example.documents.provider", app.handedOut.getData().getAuthority());
    try (java.io.InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(app.handedOut.getData())) {
      // Reading the first four bytes through the content resolver confirms the provider serves the
      // file itself, whose header must be %PDF.
      assertEquals("%PDF", new String(in.readNBytes(4), "US-ASCII"));
    }
    // A link the server does not know (404) tells the user so.
    Activity web = app.start(new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("title", "Opening hours").putExtra("categoryid", 106));
    app.settle(2);
    Object bridge = shadowOf((WebView) web.findViewById(app.id("content"))).getJavascriptInterface("Mallcomm");
    // The document is requested through the bridge, and its failure must be reported by the toast
    // checked below rather than by a viewer.
    bridge.getClass().getMethod("openDocument", String.class).invoke(bridge, base + "/media?id=9&mt=pdf");
    app.settle(3);
    assertEquals("No document found", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
  }

}
