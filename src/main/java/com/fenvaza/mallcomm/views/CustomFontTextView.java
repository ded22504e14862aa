package com.fenvaza.mallcomm.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.fenvaza.mallcomm.Helpers.DeviceHelper;
import com.fenvaza.mallcomm.R;

/**
 * A text view in the app's font: the default font, or the bold one when the view's text style is
 * bold. Bindings change the font by its asset path (setFont) or mark the text highlighted (bold).
 */
public class CustomFontTextView extends AppCompatTextView {

    public CustomFontTextView(Context context) {
        super(context);
        applyAppFont(this);
    }

    public CustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAppFont(this);
    }

    public CustomFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAppFont(this);
    }

    /**
     * Also the font of the app's edit texts.
     */
    static void applyAppFont(TextView view) {
        if (view.isInEditMode()) {
            return;
        }
        Typeface current = view.getTypeface();
        boolean bold = current != null && current.isBold();
        setHighlighted(view, bold);
    }

    public static void setFont(TextView view, String fontPath) {
        if (view != null && fontPath != null && fontPath.length() > 0) {
            view.setTypeface(DeviceHelper.getTypeface(view.getContext(), fontPath));
        }
    }

    public static void setHighlighted(TextView view, boolean highlighted) {
        if (view != null) {
            int font = highlighted ? R.string.default_bold_font : R.string.default_font;
            setFont(view, view.getContext().getString(font));
        }
    }
}
