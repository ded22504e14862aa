/*
 * Rebuilds an ItemListHolder from a Parcel by walking its fields up to an end position and keeping
 * field 1 as the count and field 2 as the list of ItemEntry values, which is the numbering
 * ItemListHolder writes.
 */
package app.apioptions;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class ItemListCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // If a field is absent the defaults stay: a count of 0 and a null list, which
        // ItemListHolder accepts because addItem creates the list on demand.
        int i = 0;
        ArrayList list = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            // Field 1 holds the count, field 2 the item list; anything else is skipped
            if (fieldId == 1) {
                i = SafeParcelReader.readInt(parcel, header);
            } else if (fieldId != 2) {
                SafeParcelReader.skipUnknownField(parcel, header);
            } else {
                list = SafeParcelReader.createTypedList(parcel, header, ItemEntry.CREATOR);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ItemListHolder(i, list);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ItemListHolder[i];
    }
}
