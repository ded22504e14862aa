package checkbox;

import androidx.lifecycle.MutableLiveData;

import com.fenvaza.mallcomm.prelogin.fields.Field;

import forms.FieldType;
import forms.FieldValue;
import model.FieldValidator;

/**
 * A yes/no form field shown as a checkbox. Its value is "1" when checked and "0" when not, so
 * validators and the registration request see the state as text.
 */
public class CheckboxField extends Field
{
    private final MutableLiveData checkedData = new MutableLiveData(Boolean.FALSE);
    /**
     * Defaults to true: a required checkbox asks for confirmation before it changes.
     */
    private boolean required = true;

    public CheckboxField(String key, CharSequence label, FieldValidator validator)
    {
        this(key, label, validator, "");
    }

    public CheckboxField(String key, CharSequence label, FieldValidator validator, String alreadySelected)
    {
        super(FieldType.Checkbox, key, label, label, validator);
        setChecked(isCheckedValue(alreadySelected));
    }

    private static boolean isCheckedValue(String value)
    {
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }

    public MutableLiveData getCheckedData()
    {
        return checkedData;
    }

    public boolean isChecked()
    {
        return Boolean.TRUE.equals(checkedData.getValue());
    }

    public void setChecked(boolean checked)
    {
        checkedData.setValue(checked);
        getValueData().setValue(checked ? "1" : "0");
    }

    public void toggle()
    {
        setChecked(!isChecked());
    }

    @Override
    public void setValue(FieldValue f)
    {
        setChecked(isCheckedValue(f.value));
    }

    public boolean requiresConfirmation()
    {
        return required;
    }

    public CheckboxField setRequired(boolean required)
    {
        this.required = required;
        return this;
    }
}
