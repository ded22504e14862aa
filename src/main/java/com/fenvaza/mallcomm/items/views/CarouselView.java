/*
 * Lays the rows of a ListView side by side by swapping in a horizontal layout manager; ListView's
 * init calls createLayoutManager from every constructor, so adapter, factory and data handling
 * stay unchanged.
 */
package com.fenvaza.mallcomm.items.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * A ListView whose rows run side by side and scroll horizontally.
 */
public class CarouselView extends ListView {

    public CarouselView(Context context) {
        super(context);
    }

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CarouselView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected LinearLayoutManager createLayoutManager(Context context) {
        // false keeps rows in list order from the start edge instead of reversing them.
        return new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
    }
}
