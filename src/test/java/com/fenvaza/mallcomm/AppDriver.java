package com.fenvaza.mallcomm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvaza.mallcomm.Helpers.DeveloperMode;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's part, for the launcher and the tests: runs the local server stand-in (stubs/server)
 * outside the Robolectric sandbox, sets the app up the way Android would (the manifest's
 * providers, which Robolectric does not start; DeveloperMode's stored URLs pointing at the
 * server), starts activities, runs the main looper while following the activities the app starts
 * and finishes, and reads, types into and taps the screen.
 */
public final class AppDriver {
  private static Object server;
  private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
  /** The last intent the app handed to another app (no component of its own), e.g. a document viewer. */
  public Intent handedOut;

  /** Starts the server on a free port, in the JVM's own class loader, and returns its base URL. */
  public static String startServer() throws Exception {
    return startServer(0);
  }

  /** Starts the server on that port, or on a free one when it is taken, and returns its base URL. */
  public static String startServer(int port) throws Exception {
    initServerTls();
    Class<?> cls = ClassLoader.getSystemClassLoader().loadClass("server.LocalServer");
    try {
      server = cls.getMethod("start", int.class).invoke(null, port);
    } catch (java.lang.reflect.InvocationTargetException taken) {
      server = cls.getMethod("start", int.class).invoke(null, 0);
    }
    return "https://127.0.0.1:" + cls.getMethod("getPort").invoke(server);
  }

  /**
   * The JDK's TLS sets up its named groups once, through the first security provider; in the
   * sandbox that is Conscrypt, which refuses the binary-field curves, so the server's TLS would
   * fail. Sets it up once with Conscrypt set aside.
   */
  private static synchronized void initServerTls() throws Exception {
    java.security.Provider first = java.security.Security.getProviders()[0];
    boolean conscrypt = first.getName().toLowerCase().contains("conscrypt");
    if (conscrypt) {
      java.security.Security.removeProvider(first.getName());
    }
    try {
      Class.forName("sun.security.ssl.SSLSessionImpl", true, ClassLoader.getSystemClassLoader());
    } finally {
      if (conscrypt) {
        java.security.Security.insertProviderAt(first, 1);
      }
    }
  }

  public static void stopServer() throws Exception {
    if (server != null) {
      server.getClass().getMethod("stop").invoke(server);
      server = null;
    }
  }

  /** The rows the server keeps in one of its tables (stubs/server Api.table), as JSON text. */
  public static String serverTable(String name) throws Exception {
    return serverTable(name, rows -> { });
  }

  /** As serverTable(name), after changing the table in place as another client's edit would. */
  @SuppressWarnings("unchecked")
  public static String serverTable(String name, java.util.function.Consumer<List<java.util.Map<String, Object>>> edit) throws Exception {
    java.lang.reflect.Field field = server.getClass().getDeclaredField("api");
    field.setAccessible(true);
    Object api = field.get(server);
    java.lang.reflect.Method table = api.getClass().getDeclaredMethod("table", String.class);
    table.setAccessible(true);
    synchronized (api) {
      Object rows = table.invoke(api, name);
      edit.accept((List<java.util.Map<String, Object>>) rows);
      return (String) api.getClass().getClassLoader().loadClass("server.Json")
          .getMethod("write", Object.class).invoke(null, rows);
    }
  }

  /** Providers as Android creates them, then the app pointed at the server through its own setting. */
  @SuppressWarnings("unchecked")
  public static void setUpApp(String serverBase) throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    ProviderInfo[] providers = app.getPackageManager()
        .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA).providers;
    for (ProviderInfo p : providers == null ? new ProviderInfo[0] : providers) {
      Robolectric.buildContentProvider((Class<? extends ContentProvider>) Class.forName(p.name)).create(p);
    }
    pointAt(serverBase);
  }

  /** Points the app at the server through its own setting: DeveloperMode's stored URLs. */
  public static void pointAt(String serverBase) {
    DeveloperMode.getInstance().setCurrentValues(serverBase + "/app/v4.1", serverBase, serverBase + "/payments", serverBase + "/food");
  }

  /** Starts the activity an intent names and makes it the top of the stack. */
  @SuppressWarnings("unchecked")
  public Activity start(Intent intent) throws Exception {
    Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    stack.add(Robolectric.buildActivity(cls, intent).setup());
    return top();
  }

  public Activity launch() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
  }

  /** Hands an intent to the top activity as Android does for a SINGLE_TOP launch (onNewIntent), e.g. a tapped notification. */
  public void newIntent(Intent intent) {
    stack.get(stack.size() - 1).newIntent(intent);
  }

  /** Delivers a push as FCM does, to the messaging service's onMessageReceived; data is k=v&k=v. */
  public static void push(String data) {
    com.google.firebase.messaging.RemoteMessage.Builder message = new com.google.firebase.messaging.RemoteMessage.Builder("sender@fcm");
    for (String pair : data.split("&")) {
      message.addData(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
    }
    Robolectric.setupService(com.fenvaza.mallcomm.Firebase.MyFirebaseMessagingService.class).onMessageReceived(message.build());
  }

  /** Taps the shown notification with that title: its intent goes to the top activity when that is the one it names (SINGLE_TOP), else starts it. */
  public void tapNotification(String title) throws Exception {
    android.app.NotificationManager nm = (android.app.NotificationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.NOTIFICATION_SERVICE);
    for (android.app.Notification n : shadowOf(nm).getAllNotifications()) {
      if (title.contentEquals(shadowOf(n).getContentTitle())) {
        Intent intent = shadowOf(n.contentIntent).getSavedIntent();
        if (intent.getComponent().getClassName().equals(top().getClass().getName())) {
          newIntent(intent);
        } else {
          start(intent);
        }
        return;
      }
    }
    throw new IllegalStateException("no notification " + title);
  }

  public Activity top() {
    return stack.get(stack.size() - 1).get();
  }

  /** Runs the main looper for about the given seconds, following the activities the app starts and finishes. */
  public Activity settle(double seconds) throws Exception {
    long end = System.currentTimeMillis() + (long) (seconds * 1000);
    while (System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
      if (next != null && next.getComponent() != null) {
        start(next);
      } else if (next != null) {
        handedOut = next;
        System.out.println("  handed to another app: " + next + " " + next.getData());
      }
      for (int i = stack.size() - 1; i >= 0 && stack.size() > 1; i--) {
        if (stack.get(i).get().isFinishing()) {
          stack.remove(i).pause().stop().destroy();
        }
      }
      Thread.sleep(50);
    }
    return top();
  }

  /** Settles until the top activity is of the given class, or the seconds run out. */
  public Activity waitFor(Class<? extends Activity> cls, double seconds) throws Exception {
    return waitUntil(() -> cls.isInstance(top()), seconds);
  }

  /** Settles until the condition holds, or the seconds run out. */
  public Activity waitUntil(java.util.concurrent.Callable<Boolean> done, double seconds) throws Exception {
    long end = System.currentTimeMillis() + (long) (seconds * 1000);
    while (!done.call() && System.currentTimeMillis() < end) {
      settle(0.2);
    }
    return top();
  }

  /** Signs in without the screens, as the login screen's task does: profiles/authenticate, then MallHelper.loginWithLocalId with its results. */
  public static void signIn(String email, String password) throws Exception {
    app.network.ApiResponse response = app.api.ApiEndpoints.ProfileEndpoints.authenticate(email, password).execute();
    org.junit.Assert.assertTrue(response.getStatus() + " " + response.getError() + " " + response.getRawBody(), response.getJson() != null);
    org.junit.Assert.assertTrue(new com.fenvaza.mallcomm.Helpers.MallHelper().loginWithLocalId(email, password, response.getJson().getJSONObject("results")));
  }

  /**
   * Logs in as the login screen does (its LoginTask with the server's answer starts MainActivity;
   * a session kept from an earlier test starts it at once) and accepts the policies the app asks for.
   */
  public MainActivity logIn(String email, String password) throws Exception {
    launch();
    settle(2);
    if (!(top() instanceof MainActivity)) {
      new com.fenvaza.mallcomm.LoginActivity.LoginTask(email, password, top(), null).execute();
    }
    MainActivity main = (MainActivity) waitFor(MainActivity.class, 20);
    settle(4);
    for (int i = 0; i < 2 && (acceptPolicyPrompt() || top() instanceof com.fenvaza.mallcomm.Policies.PolicyActivity); i++) {
      tap("snackbarActionButton");
      settle(2);
    }
    return main;
  }

  /** Lets time pass, through a restart as {@link #throughRestart} does. True when it restarted. */
  public boolean settleThroughRestart(double seconds) throws Exception {
    return throughRestart(() -> null, seconds);
  }

  /**
   * Takes the step, then lets time pass. When the app ends its process to restart itself
   * (MallcommApplication.restartAppAndExit, after it started its launch activity), the exit is
   * stopped and the app goes on with the activity it started, as Android starts it again. True
   * when it restarted.
   */
  public boolean throughRestart(java.util.concurrent.Callable<?> step, double seconds) throws Exception {
    SecurityManager previous = System.getSecurityManager();
    boolean[] exited = {false};
    System.setSecurityManager(new SecurityManager() {
      @Override public void checkPermission(java.security.Permission perm) {}
      @Override public void checkExit(int status) {
        exited[0] = true;
        throw new SecurityException("exit " + status);
      }
    });
    try {
      step.call();
      settle(seconds);
    } catch (RuntimeException e) {
      if (!exited[0]) {
        throw e;
      }
      android.app.Dialog latest = org.robolectric.shadows.ShadowDialog.getLatestDialog();
      if (latest != null) {
        latest.dismiss(); // the ended process took its dialog with it (a closed one stays closed)
      }
      settle(seconds);
    } finally {
      System.setSecurityManager(previous);
    }
    return exited[0];
  }

  /** Taps Accept on the policy dialog the main screen shows (PolicyActivity.promptPolicy), if any, and waits for the policy screen. */
  public boolean acceptPolicyPrompt() throws Exception {
    android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
    if (!(dialog instanceof android.app.AlertDialog) || !dialog.isShowing()) {
      return false;
    }
    android.widget.Button accept = ((android.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE);
    if (accept == null || !top().getString(com.fenvaza.mallcomm.R.string.dialog_policy_accept).contentEquals(accept.getText())) {
      return false;
    }
    accept.performClick();
    waitFor(com.fenvaza.mallcomm.Policies.PolicyActivity.class, 4);
    settle(1.5);
    return true;
  }

  /** Types into the view with that id name: in the shown dialog when one is on top, else on the activity. */
  public void type(String idName, String text) {
    View field = dialogRoot() == null ? null : dialogRoot().findViewById(id(idName));
    field = field != null ? field : top().findViewById(id(idName));
    field.requestFocus();
    ((EditText) field).setText(text);
  }

  /** Presses the keyboard's action key (search, go, next, done: the IME action it reads from the field) on the focused field. */
  public void pressImeAction() {
    View focus = dialogRoot() != null ? dialogRoot().findFocus() : null;
    focus = focus != null ? focus : top().getWindow().getDecorView().findFocus();
    android.view.inputmethod.EditorInfo info = new android.view.inputmethod.EditorInfo();
    ((TextView) focus).onCreateInputConnection(info);
    ((TextView) focus).onEditorAction(info.imeOptions & android.view.inputmethod.EditorInfo.IME_MASK_ACTION);
  }

  /** The window of the dialog shown last while it still shows, else of the newest one still showing over the shown activity (one that a closed message had covered), else null. */
  private View dialogRoot() {
    List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
    for (int i = shown.size() - 1; i >= 0; i--) {
      android.content.Context owner = shown.get(i).getContext();
      while (owner instanceof android.content.ContextWrapper && !(owner instanceof Activity)) {
        owner = ((android.content.ContextWrapper) owner).getBaseContext();
      }
      if (shown.get(i).isShowing() && (i == shown.size() - 1 || owner == top())) {
        return shown.get(i).getWindow().getDecorView();
      }
    }
    return null;
  }

  /** Types into the shown edit text with that hint or shown first after that label (fields laid out without ids): in the shown dialog first, then on the screen. */
  public void typeInto(String label, String text) {
    // The shown dialog first, then the screen; a field below the fold is scrolled to, as tap does.
    for (int i = 0; i < 9; i++) {
      if (i > 0) {
        scroll();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      }
      if ((dialogRoot() != null && typeInto(dialogRoot(), label, text)) || typeInto(top().getWindow().getDecorView(), label, text)) {
        return;
      }
    }
    throw new IllegalStateException("no field " + label + " on " + top().getClass().getName() + ": " + texts() + " " + dialogTexts());
  }

  private static boolean typeInto(View root, String label, String text) {
    List<View> shown = new ArrayList<>();
    shownViews(root, shown);
    boolean after = false;
    for (View v : shown) {
      if (v instanceof EditText && (after || (((EditText) v).getHint() != null && label.contentEquals(((EditText) v).getHint())))) {
        v.requestFocus();
        ((EditText) v).setText(text);
        return true;
      }
      after |= v instanceof TextView && label.contentEquals(((TextView) v).getText());
    }
    return false;
  }

  private static void shownViews(View v, List<View> out) {
    if (!v.isShown()) {
      return;
    }
    out.add(v);
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        shownViews(((ViewGroup) v).getChildAt(i), out);
      }
    }
  }

  /**
   * Taps as a finger does on the shown view with that id name, text or (showing no text) content description: in the shown dialog when one
   * is on top, else on the activity, scrolling the lists to find it; a list or grid row gets the
   * AdapterView's item click, a label its nearest clickable parent.
   */
  public void tap(String what) {
    View v = dialogRoot() == null ? null : find(dialogRoot(), what, true);
    v = v != null ? v : find(top().getWindow().getDecorView(), what, true);
    for (int i = 0; v == null && i < 8; i++) {
      scroll();
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      v = find(top().getWindow().getDecorView(), what, true);
    }
    v = v != null ? v : find(top().getWindow().getDecorView(), what);
    if (v == null) {
      throw new IllegalStateException("no view " + what + " on " + top().getClass().getName() + ": " + texts() + " " + dialogTexts());
    }
    for (View row = v; !v.isClickable() && row != null; row = row.getParent() instanceof View ? (View) row.getParent() : null) {
      if (row.getParent() instanceof android.widget.AdapterView) {
        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) row.getParent();
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        return;
      }
      if (row.isClickable()) {
        v = row;
      }
    }
    v.performClick();
  }

  /** Swipes the shown lists up by half their height, as a finger does to see more of them. */
  public void scroll() {
    scroll(top().getWindow().getDecorView());
  }

  private static void scroll(View v) {
    if (v instanceof androidx.recyclerview.widget.RecyclerView && v.isShown()) {
      v.scrollBy(0, v.getHeight() / 2);
    }
    for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
      scroll(((ViewGroup) v).getChildAt(i));
    }
  }

  /** Taps the list row (the parent view) that shows that text. */
  public void tapRow(String text) {
    View v = find(top().getWindow().getDecorView(), text);
    if (v == null) {
      throw new IllegalStateException("no view " + text + " on " + top().getClass().getName() + ": " + texts());
    }
    ((View) v.getParent()).performClick();
  }

  private static boolean tappable(View v) {
    for (; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
      if (v.isClickable() || v.getParent() instanceof android.widget.AdapterView) {
        return true;
      }
    }
    return false;
  }

  public int id(String name) {
    return top().getResources().getIdentifier(name, "id", top().getPackageName());
  }

  private View find(View v, String what) {
    return find(v, what, false);
  }

  /** The first shown view with that id name, text or (showing no text) content description; with tappable, only one that a tap reaches (clickable itself, in a list row or under a clickable parent). */
  private View find(View v, String what, boolean tappable) {
    if (!v.isShown()) {
      return null;
    }
    if (((v.getId() != View.NO_ID && v.getId() == id(what))
        || (v instanceof TextView && what.equals(((TextView) v).getText().toString().replace('\n', ' ').replace('\u00a0', ' ')))
        || (v.getContentDescription() != null && !(v instanceof TextView && ((TextView) v).length() > 0) && what.contentEquals(v.getContentDescription())))
        && (!tappable || tappable(v))) {
      return v;
    }
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        View found = find(((ViewGroup) v).getChildAt(i), what, tappable);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  /** The texts the screen shows, top to bottom. */
  public List<String> texts() {
    List<String> out = new ArrayList<>();
    texts(top().getWindow().getDecorView(), out);
    return out;
  }

  /** The texts of the dialog shown last, if it is still showing; else none. */
  public List<String> dialogTexts() {
    List<String> out = new ArrayList<>();
    if (dialogRoot() != null) {
      texts(dialogRoot(), out);
    }
    return out;
  }

  /** The text of the toast shown last: its own, else the texts of the custom view it shows. */
  public static String toastText() {
    android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
    if (org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null || toast.getView() == null) {
      return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }
    List<String> out = new ArrayList<>();
    texts(toast.getView(), out, false);
    return String.join(" ", out);
  }

  private static void texts(View v, List<String> out) {
    texts(v, out, true);
  }

  private static void texts(View v, List<String> out, boolean shownOnly) {
    if (shownOnly ? !v.isShown() : v.getVisibility() != View.VISIBLE) {
      return;
    }
    if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
      out.add(((TextView) v).getText().toString().replace('\n', ' ').replace('\u00a0', ' '));
    }
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        texts(((ViewGroup) v).getChildAt(i), out, shownOnly);
      }
    }
  }

  /** The address the shown web view loaded last, or null when none shows. */
  public String webUrl() {
    List<View> shown = new ArrayList<>();
    shownViews(top().getWindow().getDecorView(), shown);
    for (View v : shown) {
      if (v instanceof android.webkit.WebView) {
        return shadowOf((android.webkit.WebView) v).getLastLoadedUrl();
      }
    }
    return null;
  }

  /** Writes a PNG of the screen. */
  public void screenshot(String path) throws Exception {
    View root = top().getWindow().getDecorView();
    Bitmap bmp = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bmp));
    new File(path).getParentFile().mkdirs();
    try (OutputStream os = new FileOutputStream(path)) {
      bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
    }
  }
}
