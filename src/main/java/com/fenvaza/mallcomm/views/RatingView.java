/*
 * A linear layout that turns its ToggleImageView children into a star-style rating. Each toggle,
 * as it is added, receives the drawables and tints read from XML plus a click handler, and is
 * appended to toggleViews. A click sets the rating to the toggle's 1-based position. setRating
 * then switches that many leading toggles on and the rest off.
 */
package com.fenvaza.mallcomm.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.fenvaza.mallcomm.R;

import java.util.ArrayList;
import java.util.Iterator;

public class RatingView extends LinearLayout {
    int normalRes     = 0;
    int toggledRes    = 0;
    int tintColour    = 0;
    int toggledTintColour = 0;
    private int rating = 0;
    /**
     * Holds only ToggleImageView children, in the order they were added; that order defines the
     * rating positions.
     */
    private ArrayList toggleViews = new ArrayList();

    public RatingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public int getRating() {
        return rating;
    }

    public void onClick(View view) {
        // Positions are 1-based, so clicking the first toggle gives a rating of 1; a view that is
        // not in the list leaves the rating unchanged.
        int position = 1;
        Iterator iterator = this.toggleViews.iterator();

        while(iterator.hasNext()) {
            ToggleImageView toggle = (ToggleImageView)iterator.next();
            if (toggle == view) {
                this.setRating(position);
                break;
            }
            ++position;
        }

    }

    @Override
    public void onViewAdded(View view) {
        super.onViewAdded(view);
        if (view instanceof ToggleImageView) {
            ToggleImageView toggleView = (ToggleImageView) view;
            // Values are applied when the child is added; children inflated from XML are added
            // after this view's constructor has already read its attributes.
            toggleView.setDrawableNormal(normalRes);
            toggleView.setDrawableToggled(toggledRes);
            toggleView.setDrawableTint(tintColour);
            toggleView.setDrawableToggledTint(toggledTintColour);
            toggleView.setOnClickListener(this::onClick);
            toggleViews.add(toggleView);
        }
    }

    @Override
    public void onViewRemoved(View view) {
        super.onViewRemoved(view);
        if (view instanceof ToggleImageView) {
            toggleViews.remove(view);
        }
    }

    public void setRating(int rating) {
        this.rating = rating;
        int size = this.toggleViews.size();
        // Clamps the rating to the number of toggles. With 3 toggles, setRating(5) stores 3 and
        // turns all of them on, while setRating(2) turns the first two on and the third off.
        if (this.rating > size) {
            this.rating = size;
        }

        int index;
        for(index = 0; index < this.rating; ++index) {
            ((ToggleImageView)this.toggleViews.get(index)).setTogged(true);
        }

        for(index = this.rating; index < size; ++index) {
            ((ToggleImageView)this.toggleViews.get(index)).setTogged(false);
        }

    }

    public RatingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (attrs != null) {
            // Reads attributes by styleable index, with each field's current value as the default,
            // so a missing attribute leaves 0.
            TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.RatingView);
            normalRes     = attributes.getResourceId(2, normalRes);
            toggledRes    = attributes.getResourceId(0, toggledRes);
            tintColour    = attributes.getColor(3, tintColour);
            toggledTintColour = attributes.getColor(1, toggledTintColour);
            attributes.recycle();
        }
    }
}
