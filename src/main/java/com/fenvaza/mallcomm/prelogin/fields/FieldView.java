package com.fenvaza.mallcomm.prelogin.fields;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputEditText;
import com.fenvaza.mallcomm.views.ToggleImageView;

/**
 * An edit text that shows one form Field; the binding helpers hand it its field, value and focus
 * listener. FieldViewTextInput is the one in use.
 */
public abstract class FieldView extends TextInputEditText {

    public FieldView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void setField(Field field);

    public static void bindField(FieldView view, Field field) {
        view.setField(field);
    }

    public static void setField(FieldView view, Field field) {
        view.setField(field);
    }

    public static void setViewWithField(FieldView view, Field field) {
        view.setField(field);
    }

    public static void setFocusListener(FieldView view, OnFocusChangeListener listener) {
        view.setOnFocusChangeListener(listener);
    }

    /**
     * Writes the value unless the view already shows it; null leaves the text alone.
     */
    public static void bindValue(FieldView view, CharSequence value) {
        if (value != null && !TextUtils.equals(value, view.getText())) {
            view.setText(value);
        }
    }

    /**
     * Marks the toggle selected while the password is shown and names the field it belongs to.
     */
    public static void bindPasswordToggle(Field field, ToggleImageView toggle) {
        if (toggle != null) {
            toggle.setSelected(toggle.getTogged());
            toggle.setContentDescription(field != null ? field.getLabel() : null);
        }
    }
}
