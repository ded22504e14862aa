/*
 * A toolbar button that inflates a layout holding a text label and an icon, then shows one or the
 * other as its ActionBarButtonItem requires. ActionBarView colours it with setColours, fills it
 * with setData or removes it with hideButton, and both share ActionBarView's animated visibility
 * helper. A long press toasts the current item's text, so setData must have run before the first
 * long press.
 */
package com.fenvaza.mallcomm.views;

import app.res.StyleableIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenvaza.mallcomm.R;

public class ActionBarButton extends FrameLayout {

    public ActionBarButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    /**
     * Returns true, consuming the long press, only when a toast was shown, which happens only when
     * the item's text is non-empty.
     */
    private boolean onButtonLongClick(View view) {
        return ActionBarView.showToast(this, data.text);
    }

    public void hideButton() {
        // Hiding takes effect at once; setVisibilityAnimated animates only showing.
        ActionBarView.setVisibilityAnimated(this, GONE);
        forceLayout();
    }

    /**
     * Holds a button's label, optional icon and click listener; each constructor sets either a
     * Drawable or a resource id, never both.
     */
    public static class ActionBarButtonItem {
        CharSequence text = null;
        Drawable icon = null;
        int iconRes = 0;
        OnClickListener listener = null;

        public ActionBarButtonItem(CharSequence label, OnClickListener listener) {
            super();
            this.text = label;
            this.listener = listener;
        }

        public ActionBarButtonItem(CharSequence label, int icon, OnClickListener listener) {
            this(label, listener);
            this.iconRes = icon;
        }

        public ActionBarButtonItem(CharSequence label, Drawable icon, OnClickListener listener) {
            this(label, listener);
            this.icon = icon;
        }

        @Override
        public String toString() {
            return "{ " + text + " }";
        }

    }

    private TextView label;
    private DrawableImageView icon;
    private ActionBarButtonItem data;

    public void initViews(Context context, AttributeSet attrs) {
        // The layout comes from the first AppActionBarButton attribute when one is given;
        // otherwise this default is used.
        int layoutId = 2131492944;
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, StyleableIds.AppActionBarButton);
            layoutId = ta.getResourceId(0, 2131492944);
            ta.recycle();
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        // The inflated content is attached as this button's child, so the findViewById calls below
        // can find text and icon.
        inflater.inflate(layoutId, this, true);
        label = findViewById(R.id.text);
        icon = findViewById(R.id.icon);

        setOnLongClickListener(this::onButtonLongClick);
    }

    public void setColours(int textColour, int iconColour) {
        label.setTextColor(textColour);
        icon.setDrawableTint(iconColour);
    }

    public void setData(ActionBarButtonItem data) {
        this.data = data;

        label.setText(data.text);
        icon.setContentDescription(data.text);
        // A Drawable wins over a resource id, and with neither the label is shown instead; for
        // example, an item built with a label and icon 0 shows only its text.
        if (data.icon != null) {
            label.setVisibility(GONE);
            icon.setVisibility(VISIBLE);
            icon.setImageDrawable(data.icon);
        } else if (data.iconRes != 0) {
            label.setVisibility(GONE);
            icon.setVisibility(VISIBLE);
            icon.setDrawableNormal(data.iconRes);
        } else {
            icon.setVisibility(GONE);
            label.setVisibility(VISIBLE);
        }
        ActionBarView.setVisibilityAnimated(this, VISIBLE);
        setOnClickListener(data.listener);
        forceLayout();
    }

    public String getText() {
        return label.getText().toString();
    }
}
