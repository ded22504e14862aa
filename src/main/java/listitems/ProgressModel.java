/*
 * Holds fixed values for a progress row as observable fields: three integers and a bottom padding
 * from the constructor, plus a visibility flag that starts TRUE. No method here changes them after
 * construction, and the IntSource value is always 0.
 */
package listitems;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import app.util.IntSource;

import com.fenvaza.mallcomm.Helpers.DisplayUtils;

public class ProgressModel implements IntSource {
    private final MutableLiveData nameState = new MutableLiveData();
    private final MutableLiveData addressState = new MutableLiveData();
    private final MutableLiveData phoneState = new MutableLiveData();
    private final MutableLiveData paddingState = new MutableLiveData();
    private final MutableLiveData visibleState = new MutableLiveData();

    /**
     * Getter names do not match field names: getCount returns the phone argument, getReady the
     * name, getTotal the address, getStatus the padding and getLabel the visibility flag.
     */
    public MutableLiveData getCount() {
        return phoneState;
    }

    public MutableLiveData getReady() {
        return nameState;
    }

    public MutableLiveData getStatus() {
        return paddingState;
    }

    public MutableLiveData getTotal() {
        return addressState;
    }

    public MutableLiveData getLabel() {
        return visibleState;
    }

    @Override
    public int value() {
        return 0;
    }

    public ProgressModel(Context context, int name, int address, int bottomDp, int phone){
        nameState.setValue(name);
        addressState.setValue(address);
        phoneState.setValue(phone);
        paddingState.setValue((int) (DisplayUtils.dpToFloatPx(bottomDp, context) + .5f));
        visibleState.setValue(Boolean.TRUE);
    }
}
