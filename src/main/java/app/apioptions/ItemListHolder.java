/*
 * Holds a count and a list of ItemEntry values and writes them to a Parcel as numbered fields, 1
 * for the count and 2 for the list, the same numbering ItemListCreator reads back. The list may
 * start out null and is only created on the first addItem call.
 */
package app.apioptions;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.ArrayList;
import java.util.List;

public class ItemListHolder extends AbstractSafeParcelable {

    public static final Parcelable.Creator<ItemListHolder> CREATOR = new ItemListCreator();
    private final int count;
    private List items;

    public ItemListHolder(int i, List list) {
        this.count = i;
        this.items = list;
    }

    public final List getItems() {
        return this.items;
    }

    public final int getCount() {
        return this.count;
    }

    public final void addItem(ItemEntry item) {
        // A null list, from the constructor or from a parcel with no field 2, is created here so
        // that adding never fails on null.
        if (this.items == null) {
            this.items = new ArrayList();
        }
        this.items.add(item);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, this.count);
        SafeParcelWriter.writeTypedList(parcel, 2, this.items, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
