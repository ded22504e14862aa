/*
 * Defines a Binder interface with one call, onResult, which carries a result code and an optional
 * Bundle. Stub is the receiving side: it registers itself under DESCRIPTOR and unpacks incoming
 * transactions into onResult. asInterface hands back the local Stub when the binder lives in this
 * process and wraps any other binder in Proxy.
 */
package results;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface IResultReceiver extends IInterface {
    public abstract class Stub extends Binder implements IResultReceiver {
        public Stub() {
            this.attachInterface(this, IResultReceiver.DESCRIPTOR);
        }

        public static IResultReceiver asInterface(IBinder binder) {
            if(binder == null) {
                return null;
            }
            IInterface localInterface = binder.queryLocalInterface(IResultReceiver.DESCRIPTOR);
            // queryLocalInterface finds the object only for a binder created in this process, so
            // same-process callers skip parceling and call onResult directly.
            return localInterface == null || !(localInterface instanceof IResultReceiver) ? new Proxy(binder) : ((IResultReceiver)localInterface);
        }

        @Override  // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override  // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = IResultReceiver.DESCRIPTOR;
            // Only user transaction codes, 1 to 16777215, must carry the interface token, and
            // system codes skip the check.
            if(code >= 1 && code <= 16777215) {
                data.enforceInterface(descriptor);
            }
            // IBinder.INTERFACE_TRANSACTION
            if(code == 0x5F4E5446) {
                reply.writeString(descriptor);
                return true;
            }
            if(code != 1) {
                return super.onTransact(code, data, reply, flags);
            }
            // Code 1 expects an int result code followed by a presence-flagged Bundle, and the
            // reply parcel is left empty.
            this.onResult(data.readInt(), ((Bundle)ParcelUtils.readNullableParcelable(data, Bundle.CREATOR)));
            return true;
        }

        private static class Proxy implements IResultReceiver {
            private IBinder remote;

            Proxy(IBinder binder) {
                this.remote = binder;
            }

            @Override  // android.os.IInterface
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void onResult(int resultCode, Bundle resultData) {
                // Sending to a remote receiver is not supported.
                throw new UnsupportedOperationException();
            }
        }
    }

    /**
     * Must match on both ends. It is checked by enforceInterface, returned for the interface query
     * and used as the queryLocalInterface key.
     */
    String DESCRIPTOR = "android$support$v4$os$IResultReceiver".replace('$', '.');

    void onResult(int resultCode, Bundle resultData);

    abstract class ParcelUtils {
        // Reads a presence flag, then the object only if the flag is set.
        private static Object readNullableParcelable(Parcel parcel, Parcelable.Creator creator) {
            int present = parcel.readInt();
            return present == 0 ? null : creator.createFromParcel(parcel);
        }
    }
}
