package listitems;

import android.view.View;

import androidx.databinding.o_2;
import androidx.lifecycle.v_2;
import androidx.lifecycle.y_2;

import app.util.IntSource;

public class ViewHeightObserver implements IntSource, View.OnLayoutChangeListener {
    private y_2 heightLive = new y_2();
    private o_2 binding;

    @Override
    public int value() {
        return binding.v().getId();
    }


    public ViewHeightObserver(o_2 binding){
        this.binding = binding;
        binding.v().addOnLayoutChangeListener(this);
        heightLive.p(binding.v().getHeight());
    }

    public v_2 getHeightLive(){
        return heightLive;
    }

    @Override
    protected void finalize() throws Throwable {
        this.binding.v().removeOnLayoutChangeListener(this);
        super.finalize();
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int height = v.getHeight();
        if(heightLive.e() != null && (((Integer) heightLive.e()).intValue() != height)) {
            heightLive.m(v.getHeight());
        }
    }
}
