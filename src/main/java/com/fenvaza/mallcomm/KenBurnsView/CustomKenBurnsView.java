/*
 * Wraps a KenBurnsView in a FrameLayout so a layout can place it with one tag. The constructor
 * inflates the shared layout into this frame, then gives the inner view a transition generator
 * with slower, eased pans.
 */
package com.fenvaza.mallcomm.KenBurnsView;

import com.flaviofaria.kenburnsview.RandomTransitionGenerator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import com.flaviofaria.kenburnsview.KenBurnsView;
import com.fenvaza.mallcomm.R;

public class CustomKenBurnsView extends FrameLayout {
    private KenBurnsView kenBurnsView;
    public CustomKenBurnsView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context, attributeSet);
    }

    /**
     * Passing true attaches the inflated layout to this frame, so inflate returns this frame and
     * findViewById searches its new children. The child with id imgBack must be a KenBurnsView for
     * the assignment to succeed.
     */
    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater inflater= (LayoutInflater) context.getSystemService(Context
                .LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.ken_burns_view, this, true);
        kenBurnsView = view.findViewById(R.id.imgBack);
        RandomTransitionGenerator generator;
        AccelerateDecelerateInterpolator accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();
        // Each random pan and zoom lasts 8000 ms, speeding up at the start and slowing down at the
        // end.
        generator = new RandomTransitionGenerator(8000L, accelerateDecelerateInterpolator);
        kenBurnsView.setTransitionGenerator(generator);
    }
}
