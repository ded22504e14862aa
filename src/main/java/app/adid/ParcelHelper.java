package app.adid;

import android.os.Parcel;

/**
 * Booleans in a binder parcel, written as the int 1 or 0 the way AIDL does.
 */
final class ParcelHelper {
    private ParcelHelper() {
    }

    static boolean readBoolean(Parcel parcel) {
        return parcel.readInt() != 0;
    }

    static void writeBoolean(Parcel parcel, boolean value) {
        parcel.writeInt(value ? 1 : 0);
    }
}
