/*
 * Holds one choice from a fixed options array and tracks it as an index, where -1 means no
 * selection. Selections go through selectIndex, which writes the chosen option's text into the
 * value data and then calls the listener. setValue and selectByValue both end in selectIndex.
 */
package com.fenvaza.mallcomm.prelogin.fields;

import com.fenvaza.mallcomm.Helpers.Logger;

import util.Equality;
import forms.FieldValue;
import forms.FieldType;
import model.FieldValidator;
import app.util.ResultCallback;

/**
 * Supports choosing one of a set of options.
 */
public class SelectionField extends Field {
    private final FieldValue[] options;
    /**
     * While the index is -1, getValue returns FieldValue.empty().
     */
    private int selectedIndex = -1;
    private ResultCallback listener;
    private boolean required = true;

    public SelectionField(String key, String title, String hint, FieldValidator validator, FieldValue[] options) {
        this(key, title, hint, validator, options, -1);
    }

    @Override
    public void clearValue() {
        super.clearValue();
        selectedIndex = -1;
    }

    /**
     * This constructor assigns selectedIndex directly, so unlike selectIndex it neither writes the
     * value data text nor calls the listener.
     */
    public SelectionField(String key, String title, String hint, FieldValidator validator, FieldValue[] options, int selectedIndex) {
        super(FieldType.Selection, key, title, hint, validator);
        this.options = options;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public boolean shouldFocusOnAttach() {
        return false;
    }

    public FieldValue[] getOptions() {
        return options;
    }

    @Override
    public FieldValue getValue() {
        return selectedIndex >= 0 ? options[selectedIndex] : FieldValue.empty();
    }

    @Override
    public void setValue(FieldValue data) {
        for (int i = 0; i < options.length; ++i) {
            // The comparison is by reference, so a FieldValue with equal content from elsewhere
            // takes the logged fallback to selectByValue.
            if (options[i] == data) {
                selectIndex(i);
                return;
            }
        }

        Logger.warn("SelectionField", "Warning, SelectionField delegating to selectData()");
        selectByValue(data.value);
    }

    boolean isRequired() {
        return required;
    }

    public void selectIndex(int pos) {
        // There is no bounds check: pos must be from 0 to options.length - 1, or options[pos]
        // throws.
        selectedIndex = pos;
        getValueData().setValue(options[pos].text);
        if (listener != null) {
            listener.onResult(getValue());
        }
    }

    public SelectionField selectByValue(String value) {
        for (int i = 0; i < options.length; ++i) {
            // The loop does not stop at a match, so with duplicate values the last match wins and
            // the listener fires once per match. If nothing matches, the previous selection stays.
            if (Equality.matches(value, options[i].value)) {
                selectIndex(i);
            }
        }
        return this;
    }

    public SelectionField setListener(ResultCallback listener) {
        this.listener = listener;
        return this;
    }

    public SelectionField setRequired(boolean required) {
        this.required = required;
        return this;
    }
}
