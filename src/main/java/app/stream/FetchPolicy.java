/*
 * Per-request choice between cached data and the server: allowsFetch says whether the server may
 * be called given a local copy, and isNotRemote is false only for REMOTE.
 */
package app.stream;

public enum FetchPolicy {
    DEFAULT,
    OFFLINE_REMOTE,
    OFFLINE,
    REMOTE_OFFLINE,
    REMOTE;

    public boolean allowsFetch(boolean hasLocal) {
        switch (this) {
            case DEFAULT:
            case OFFLINE_REMOTE:
                // Example: DEFAULT with a local copy returns false, while REMOTE_OFFLINE returns
                // true either way.
                return !hasLocal;
            case OFFLINE:
                return false;
            default:
                return true;
        }
    }

    public boolean isNotRemote() {
        return this != REMOTE;
    }
}
