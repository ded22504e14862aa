/*
 * Stand-in for the door-access SDK's key sync controller (the SDK is not served). A door-access
 * category resets the keys held on the phone and asks for fresh ones; without the SDK there is no
 * lock to talk to, so the controller only keeps when keys were last synced: reset forgets it and
 * refresh records a sync (one that brings no keys).
 */
package sync;

public class SyncController {

    private static final SyncController instance = new SyncController();

    private long lastSync = 0;

    public static SyncController getInstance() {
        return instance;
    }

    public synchronized void reset() {
        lastSync = 0;
    }

    public synchronized void refresh() {
        lastSync = System.currentTimeMillis();
    }
}
