/*
 * Client-side Binder proxy: each call builds a request stamped with the interface token, sends it
 * under a fixed transaction code and reads the result from the reply, which it then recycles.
 */
package app.adid;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdvertisingIdServiceProxy extends AidlProxyBase implements AdvertisingIdService {
    AdvertisingIdServiceProxy(IBinder remote) {
        super(remote, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
    }

    @Override
    public final String getAdvertisingId() throws RemoteException {
        Parcel reply = transactAndReadException(1, newRequestParcel());
        String result = reply.readString();
        reply.recycle();
        return result;
    }

    @Override
    public final boolean setLimitAdTracking(boolean flag) throws RemoteException {
        Parcel _request = newRequestParcel();
        ParcelHelper.writeBoolean(_request, flag);
        // Code 2 carries the flag; the reply is owned by this method and is recycled once the
        // boolean is read.
        Parcel reply = transactAndReadException(2, _request);
        boolean result = ParcelHelper.readBoolean(reply);
        reply.recycle();
        return result;
    }
}
