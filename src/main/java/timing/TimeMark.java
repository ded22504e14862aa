package timing;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A Clock taken by a TimeSource that can travel in a Parcel; it keeps counting from the same start
 * in the process that reads it.
 */
public class TimeMark extends Clock implements Parcelable {
    public static final Parcelable.Creator<TimeMark> CREATOR = new Parcelable.Creator<TimeMark>() {
        @Override
        public TimeMark createFromParcel(Parcel parcel) {
            return new TimeMark(parcel.readLong());
        }

        @Override
        public TimeMark[] newArray(int size) {
            return new TimeMark[size];
        }
    };

    TimeMark() {
        super();
    }

    private TimeMark(long startNanos) {
        super(startNanos);
    }

    public long getDurationMicros() {
        return now();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(startNanos);
    }
}
