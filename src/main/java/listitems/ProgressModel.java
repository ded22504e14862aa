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

    public MutableLiveData getPhoneState() {
        return phoneState;
    }

    public MutableLiveData getNameState() {
        return nameState;
    }

    public MutableLiveData getPaddingState() {
        return paddingState;
    }

    public MutableLiveData getAddressState() {
        return addressState;
    }

    public MutableLiveData getVisibleState() {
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
