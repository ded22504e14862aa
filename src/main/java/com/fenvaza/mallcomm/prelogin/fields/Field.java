/*
 * Holds the model for one form field. The type, key, label and hint are set in the constructor,
 * and LiveData holders keep the value, the enabled state, focus requests and a focus listener for
 * bound views to observe. The value is stored in valueData as a String. When a ValueSource is set,
 * getValue reads that source first and writes any difference back into valueData, so observers see
 * the source's text. isValid runs the validator over the current value. onAttach issues a new
 * focus request and shows the keyboard unless a subclass overrides shouldFocusOnAttach to return
 * false.
 */
package com.fenvaza.mallcomm.prelogin.fields;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import com.fenvaza.mallcomm.Helpers.MallHelper;

import forms.FieldType;
import model.FieldValidator;
import forms.FieldValue;

public class Field
{
    private FieldType type;
    private CharSequence label;
    private CharSequence hint;
    private String key;
    private Drawable icon;
    private FieldValidator validator;
    private ValueSource valueSource;
    /**
     * These are raw MutableLiveData holders, so every value is cast where it is used. valueData
     * holds Strings: the default value, the empty string written by clearValue, or a FieldValue's
     * text.
     */
    private MutableLiveData enabledData = new MutableLiveData();
    private MutableLiveData valueData = new MutableLiveData();
    private MutableLiveData focusData = new MutableLiveData();
    // The focus-change listener the bound view gets; none unless one is set.
    private MutableLiveData focusListenerData = new MutableLiveData();
    public Field(FieldType type, String key, CharSequence label, CharSequence hint, FieldValidator validator){
        // The shorter constructor starts the value as an empty string, not null.
        this(type,key,label,hint,validator,"");
    }

    /**
     * A null or false focus leaves the view unchanged. True makes the view focusable in touch mode
     * and takes focus. For a FieldView it also performs a click, which on a FieldViewTextInput can
     * open a selection dialog, a checkbox confirmation or a date picker.
     */
    public static void requestFocusIf(TextView t, Boolean focus){
        if (focus != null)
        {
            if (focus)
            {
                t.setFocusableInTouchMode(true);
                t.requestFocusFromTouch();
                if(t instanceof FieldView){
                    t.performClick();
                }

            }
        }
    }
    public Field(FieldType type, String key, CharSequence label, CharSequence hint, FieldValidator validator, String defaultValue)
    {
        this.type = type;
        this.key = key;
        this.label = label;
        this.hint = hint;
        this.validator = validator;
        valueData.setValue(defaultValue);
    }
    public void clearValue(){
        valueData.setValue("");
    }

    public FieldValue getValue()
    {
        // Cast from the raw LiveData. Only Strings are written into it by this class.
        String regLabel = (String) valueData.getValue();
        String regValue = regLabel;
        // When a source is set, it takes priority. Example: the stored value is "a" and the source
        // returns "b", so valueData becomes "b" and "b" is returned. The write notifies valueData
        // observers, which means a simple read can trigger observer callbacks.
        if (valueSource != null)
        {
            String source = valueSource.get();
            if (!source.equals(regValue))
            {
                valueData.setValue(source);
                regLabel = source;
            }
        }
        // A null stored value gives FieldValue.empty() instead of a FieldValue wrapping null.
        return regLabel != null ? new FieldValue(regLabel) : FieldValue.empty();
    }


    public Drawable getIcon()
    {
        return icon;
    }

    public String getStringValue(){
        return getValue().value;
    }

    public CharSequence getHint()
    {
        return hint;
    }

    public String getKey()
    {
        return key;
    }

    public CharSequence getLabel()
    {
        return label;
    }

    public MutableLiveData getEnabledData()
    {
        return enabledData;
    }

    public MutableLiveData getFocusListenerData() { return focusListenerData; }
    public MutableLiveData getFocusRequest() { return getFocusData(); }

    public MutableLiveData getFocusData()
    {
        return focusData;
    }

    public FieldType getType()
    {
        return type;
    }

    public MutableLiveData getValueData()
    {
        return valueData;
    }

    public void onAttach(Activity activity)
    {
        //reset first so observers see a fresh focus request
        focusData.setValue(Boolean.FALSE);
        focusData.setValue(Boolean.TRUE);
        if(shouldFocusOnAttach()){
            MallHelper.showKeyboard(activity);
        }
    }

    /**
     * The default is true. DateField returns false so that no keyboard appears for a picker.
     */
    public boolean shouldFocusOnAttach(){
        return true;
    }

    public void setIcon(Drawable icon)
    {
        this.icon = icon;
    }

    /**
     * Package-private. FieldViewTextInput uses it to make a country code picker the source of a
     * phone field's value.
     */
    void setValueSource(ValueSource source)
    {
        this.valueSource = source;
    }

    public void setValidator(FieldValidator validator)
    {
        this.validator = validator;
    }

    /**
     * Stores only the text of the FieldValue, and getValue wraps that text again when read.
     */
    public void setValue(FieldValue f){
        valueData.setValue(f.text);
    }

    /**
     * Validates getValue().text, so a ValueSource is read and synced into valueData before
     * validation.
     */
    public boolean isValid(){
       return validator.validate(getValue().text);
    }

    /**
     * Supplies the value that getValue prefers over valueData. get must not return null, because
     * getValue calls equals on the result.
     */
    public interface ValueSource
    {
        String get();

    }
}
