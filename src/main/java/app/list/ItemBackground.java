/*
 * Supplies an item background as LiveData, set once in the constructor. The fragment constructor
 * picks one of two drawable resources, depending on whether the fragment is a PlainListFragment,
 * and the color constructor wraps a ColorDrawable.
 */
package app.list;

import android.graphics.drawable.ColorDrawable;

import androidx.lifecycle.MutableLiveData;

import app.ui.list.PlainListFragment;
import app.ui.list.RecyclerFragment;

import com.fenvaza.mallcomm.MallcommApplication;

public class ItemBackground {

    private final MutableLiveData liveBackground = new MutableLiveData();

    public ItemBackground(RecyclerFragment fragment) {

        if (fragment instanceof PlainListFragment) {
            liveBackground.setValue(MallcommApplication.getDrawableRes(2131165751));
        } else {
            liveBackground.setValue(MallcommApplication.getDrawableRes(2131165750));
        }
    }

    public ItemBackground(int color) {
        liveBackground.setValue(new ColorDrawable(color));
    }

    /**
     * The live object itself is returned, so any observer also sees later values.
     */
    public MutableLiveData getBackground() {
        return liveBackground;
    }

}
