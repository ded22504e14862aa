/*
 * Tracks a data-binding root view's height as observable data by listening to its layout changes,
 * and uses the root view's id as its IntSource value.
 */
package listitems;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.util.IntSource;

public class ViewHeightObserver implements IntSource, View.OnLayoutChangeListener {
    private MutableLiveData heightLive = new MutableLiveData();
    private ViewDataBinding binding;

    @Override
    public int value() {
        return binding.getRoot().getId();
    }


    public ViewHeightObserver(ViewDataBinding binding){
        this.binding = binding;
        binding.getRoot().addOnLayoutChangeListener(this);
        // Seeds the height at once, which reads 0 if the view has not been laid out yet;
        // onLayoutChange posts only when a seeded value exists.
        heightLive.setValue(binding.getRoot().getHeight());
    }

    public LiveData getHeightLive(){
        return heightLive;
    }

    /**
     * Unregisters from the root view when this object is finalized.
     */
    @Override
    protected void finalize() throws Throwable {
        this.binding.getRoot().removeOnLayoutChangeListener(this);
        super.finalize();
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int height = v.getHeight();
        if(heightLive.getValue() != null && (((Integer) heightLive.getValue()).intValue() != height)) {
            heightLive.postValue(v.getHeight());
        }
    }
}
