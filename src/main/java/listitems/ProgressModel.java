package listitems;

import android.content.Context;

import androidx.lifecycle.y_2;

import app.util.IntSource;

import com.fenvaza.mallcomm.Helpers.DisplayUtils;

public class ProgressModel implements IntSource {
    private final y_2 nameState = new y_2();
    private final y_2 addressState = new y_2();
    private final y_2 phoneState = new y_2();
    private final y_2 paddingState = new y_2();
    private final y_2 visibleState = new y_2();

    public y_2 getPhoneState() {
        return phoneState;
    }

    public y_2 getNameState() {
        return nameState;
    }

    public y_2 getPaddingState() {
        return paddingState;
    }

    public y_2 getAddressState() {
        return addressState;
    }

    public y_2 getVisibleState() {
        return visibleState;
    }

    @Override
    public int value() {
        return 0;
    }

    public ProgressModel(Context context, int name, int address, int bottomDp, int phone){
        nameState.p(name);
        addressState.p(address);
        phoneState.p(phone);
        paddingState.p((int) (DisplayUtils.dpToFloatPx(bottomDp, context) + .5f));
        visibleState.p(Boolean.TRUE);
    }
}
