/*
 * Declares a Binder interface with one call that posts a notification to another process.
 * Stub.asInterface turns an IBinder into this interface, returning the local object when the
 * binder lives in this process and otherwise a Proxy that writes the arguments into a Parcel and
 * sends them as a one-way transaction.
 */
package sidechannel;

import android.app.Notification;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public abstract interface NotificationSideChannel
		extends IInterface {
	String DESCRIPTOR = "android$support$v4$app$INotificationSideChannel".replace('$', '.');

	public abstract void postNotification(String name, int id,
	                                      String tag, Notification notification)
			throws RemoteException;

	public static abstract class Stub
			extends Binder
			implements NotificationSideChannel {

		public static NotificationSideChannel asInterface(IBinder binder) {
			if (binder == null) {
				return null;
			}
			// A null or foreign local interface means the binder belongs to another process, so
			// calls go through the Proxy.
			IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
			if (localInterface != null && localInterface instanceof NotificationSideChannel) {
				return (NotificationSideChannel) localInterface;
			}
			return new Proxy(binder);
		}

		private static class Proxy
				implements NotificationSideChannel {
			private IBinder mRemote;

			Proxy(IBinder binder) {
				this.mRemote = binder;
			}

			@Override
			public IBinder asBinder() {
				return this.mRemote;
			}

			@Override
			public void postNotification(String name, int id, String tag, Notification notification)
					throws RemoteException {
				Parcel parcel = Parcel.obtain();
				try {
					// The receiving side must read in this same order: interface token, name, id,
					// tag, then the presence flag and notification.
					parcel.writeInterfaceToken(DESCRIPTOR);
					parcel.writeString(name);
					parcel.writeInt(id);
					parcel.writeString(tag);
					ParcelHelper.writeParcelable(parcel, notification, 0);
					// Transaction code 1 with IBinder.FLAG_ONEWAY (1) and no reply parcel, so the
					// call returns without waiting for the receiver.
					this.mRemote.transact(1, parcel, null, 1);
				} finally {
					// Recycled in finally so the pooled parcel is given back even when transact
					// throws.
					parcel.recycle();
				}
			}
		}
	}

	public static abstract class ParcelHelper {
		// Writes a presence flag, followed by the parcelable when there is one.
		private static void writeParcelable(Parcel parcel, Parcelable parcelable, int flags) {
			if (parcelable != null) {
				parcel.writeInt(1);
				parcelable.writeToParcel(parcel, flags);
			} else {
				parcel.writeInt(0);
			}
		}
	}
}
