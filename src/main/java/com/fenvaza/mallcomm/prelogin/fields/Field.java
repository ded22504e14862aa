package com.fenvaza.mallcomm.prelogin.fields;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.lifecycle.y_2;

import com.fenvaza.mallcomm.Helpers.MallHelper;

import model.FieldType;
import model.FieldValidator;
import model.FieldValue;

/**
 * A form field's metadata plus its value, enabled and focus data. If a ValueSource is set, it
 * overrides the stored value whenever the value is read.
 */
public class Field
{
    private FieldType type;
    private CharSequence label;
    private CharSequence hint;
    private String key;
    private Drawable icon;
    private FieldValidator validator;
    private ValueSource valueSource;
    private y_2 enabledData = new y_2();
    private y_2 valueData = new y_2();
    private y_2 focusData = new y_2();
    public Field(FieldType type, String key, CharSequence label, CharSequence hint, FieldValidator validator){
        // Starts with an empty-string value.
        this(type,key,label,hint,validator,"");
    }

    /**
     * Null or false does nothing. True takes focus and, for a FieldView, also performs a click.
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
        valueData.p(defaultValue);
    }
    public void clearValue(){
        valueData.p("");
    }

    /**
     * A set value source wins, and a differing result is passed to valueData.p, so reading the
     * value can change it. The source must not return null, because equals is called on its
     * result. With no source and a null stored value, the result is FieldValue.empty().
     */
    public FieldValue getValue()
    {
        String regLabel = (String) valueData.e();
        String regValue = regLabel;
        if (valueSource != null)
        {
            String source = valueSource.get();
            if (!source.equals(regValue))
            {
                valueData.p(source);
                regLabel = source;
            }
        }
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

    public y_2 getEnabledData()
    {
        return enabledData;
    }

    public y_2 getFocusData()
    {
        return focusData;
    }

    public FieldType getType()
    {
        return type;
    }

    public y_2 getValueData()
    {
        return valueData;
    }

    public void onAttach(Activity activity)
    {
        //reset first so observers see a fresh focus request
        focusData.p(Boolean.FALSE);
        focusData.p(Boolean.TRUE);
        // Fields that return false here still get the focus request above.
        if(shouldFocusOnAttach()){
            MallHelper.showKeyboard(activity);
        }
    }

    public boolean shouldFocusOnAttach(){
        return true;
    }

    public void setIcon(Drawable icon)
    {
        this.icon = icon;
    }

    void setValueSource(ValueSource source)
    {
        this.valueSource = source;
    }

    public void setValidator(FieldValidator validator)
    {
        this.validator = validator;
    }

    public void setValue(FieldValue f){
        valueData.p(f.text);
    }

    /**
     * Needs a validator. It validates getValue's text, so any value source is read first.
     */
    public boolean isValid(){
       return validator.validate(getValue().text);
    }

    public interface ValueSource
    {
        String get();

    }
}
