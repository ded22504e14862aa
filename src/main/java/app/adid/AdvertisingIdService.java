/*
 * Binder interface for reading the advertising id and setting the limit-ad-tracking flag remotely.
 */
package app.adid;

import android.os.IInterface;
import android.os.RemoteException;

public interface AdvertisingIdService extends IInterface {
    String getAdvertisingId() throws RemoteException;

    boolean setLimitAdTracking(boolean z) throws RemoteException;
}
