/*
 * An Executor that can also report isMainThread.
 */
package dispatch;

import java.util.concurrent.Executor;

public interface MainDispatcher extends Executor {
    boolean isMainThread();
}
