/*
 * Sends a runnable to the provider's main dispatcher for execution.
 */
package dispatch;

public abstract class DispatchHelper {
    public static void dispatch(DispatcherProvider provider, Runnable runnable) {
        provider.getMainDispatcher().execute(runnable);
    }
}
