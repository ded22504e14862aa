/*
 * Keeps one AwardsContext per context id in a single process-wide registry and hands each context
 * to callers only after its settings load. It also opens the help pages in a web view.
 */
package app.awards;

import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.WebViewActivity;

import java.util.concurrent.ConcurrentHashMap;

import java.util.concurrent.ConcurrentMap;

import app.util.ResultCallback;

public class AwardsContextRegistry {
  /**
   * Keyed by the boxed context id. reset empties it, so the next withContext builds fresh contexts
   * that load their settings again.
   */
  private final ConcurrentMap contexts = new ConcurrentHashMap<>();

  private void clearContexts() {
    contexts.clear();
  }

  public static AwardsContextRegistry getInstance() {
    return InstanceHolder.get();
  }

  public static void reset() {
    getInstance().clearContexts();
  }

  /**
   * Returns silently when no main activity instance is available.
   */
  public static void openAwardsHelp() {
    MainActivity mainActivity = MainActivity.getInstance2();
    if (mainActivity == null) {
      return;
    }
    String helpUrl = "https://support.vendor.example/knowledge/awards-module";
    WebViewActivity.startWithUrl(mainActivity, helpUrl);
  }

  public static void openCrossStoreHelp() {
    MainActivity mainActivity = MainActivity.getInstance2();
    if (mainActivity == null) {
      return;
    }
    String helpUrl = "https://support.vendor.example/knowledge/cross-store-awards";
    WebViewActivity.startWithUrl(mainActivity, helpUrl);
  }

  private static abstract class InstanceHolder {
    /**
     * Created when InstanceHolder is first used, which is the first getInstance call.
     */
    private static final AwardsContextRegistry INSTANCE = new AwardsContextRegistry();

    static AwardsContextRegistry get() {
      return INSTANCE;
    }
  }

  public void withContext(int contextId, ResultCallback<AwardsContext> callback) {
    AwardsContext context = (AwardsContext) contexts.get(contextId);
    if (context == null) {
      context = new AwardsContext(contextId);
      // If two callers race here, putIfAbsent keeps the first stored context and drops the other
      // new one, so both callers share a single context.
      AwardsContext existing = (AwardsContext) contexts.putIfAbsent(contextId, context);
      if (existing != null) {
        context = existing;
      }
    }
    context.runWhenReady(callback);
  }
}
