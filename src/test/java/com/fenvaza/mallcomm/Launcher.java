package com.fenvaza.mallcomm;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Not a test: the start command's main(). It starts the local server stand-in (on the port the
 * app's defaults name, 8443, when it is free, so that their fixed pages load), boots the app in a
 * Robolectric sandbox as Android would (MallcommApplication, the manifest's providers, the LAUNCHER
 * activity, the main looper running), prints the activity on screen and its texts, and writes a
 * PNG into target/ after the start and after each step of -Dsteps, e.g.
 * -Dsteps="type:email=demo@example.com;tap:Continue;wait:3;back": type:ID=TEXT types into the view
 * with that id name (or, with no such id, the field with that hint or after that label) and focuses it,
 * enter presses the keyboard's action key (search, go, done) on the focused field, tap:X taps as a finger does the view with that id name or text, or with
 * that content description where it shows no text (a dialog's
 * first when one shows; a list row gets its item click, a label its clickable parent), wait:N lets
 * N seconds pass, back presses back. Each report also gives the shown dialog's texts, a toast shown
 * since the last one, and the address a shown web page loaded. Robolectric needs its JUnit runner
 * to build the sandbox, so main() drives JUnitCore.
 */
public final class Launcher {
  public static void main(String[] args) throws Exception {
    System.setProperty("launcher.server", AppDriver.startServer(8443));
    Result r = new JUnitCore().run(Session.class);
    for (Failure f : r.getFailures()) {
      System.err.println(f.getTrace());
    }
    AppDriver.stopServer();
    System.exit(r.wasSuccessful() ? 0 : 1);
  }

  @RunWith(RobolectricTestRunner.class)
  @Config(sdk = 35, qualifiers = "w360dp-h640dp-xhdpi")
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public static class Session {
    private final AppDriver app = new AppDriver();
    private int shot;
    private int toasts;

    @Test
    public void run() throws Exception {
      AppDriver.setUpApp(System.getProperty("launcher.server"));
      app.launch();
      app.settle(4);
      report("start");
      for (String step : System.getProperty("steps", "").split(";")) {
        if (step.isEmpty()) {
          continue;
        }
        int colon = step.indexOf(':');
        String kind = colon < 0 ? step : step.substring(0, colon);
        String arg = colon < 0 ? "" : step.substring(colon + 1);
        if (app.throughRestart(() -> step(kind, arg), kind.equals("wait") ? Double.parseDouble(arg) : 3)) {
          System.out.println("  (the app ended its process to restart itself)");
        }
        report(step);
      }
    }

    /** One user step: type, tap, enter or back (wait only lets time pass). */
    private Object step(String kind, String arg) throws Exception {
      if (kind.equals("type")) {
        String field = arg.substring(0, arg.indexOf('='));
        if (app.id(field) != 0) {
          app.type(field, arg.substring(arg.indexOf('=') + 1));
        } else {
          app.typeInto(field, arg.substring(arg.indexOf('=') + 1));
        }
      } else if (kind.equals("tap")) {
        app.tap(arg);
      } else if (kind.equals("enter")) {
        app.pressImeAction();
      } else if (kind.equals("back")) {
        app.top().onBackPressed();
      }
      return null;
    }

    private void report(String step) throws Exception {
      String out = "target/launcher-" + (shot++) + ".png";
      app.screenshot(out);
      System.out.println("[" + step + "] " + app.top().getClass().getName() + " -> " + out);
      System.out.println("  texts: " + app.texts());
      if (!app.dialogTexts().isEmpty()) {
        System.out.println("  dialog: " + app.dialogTexts());
      }
      if (org.robolectric.shadows.ShadowToast.shownToastCount() > toasts) {
        toasts = org.robolectric.shadows.ShadowToast.shownToastCount();
        System.out.println("  toast: " + AppDriver.toastText());
      }
      if (app.webUrl() != null) {
        System.out.println("  web page: " + app.webUrl());
      }
    }
  }
}
