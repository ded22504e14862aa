package app.ui.binding;

import android.view.View;

import com.fenvaza.mallcomm.prelogin.fields.Field;
import com.fenvaza.mallcomm.prelogin.fields.FieldViewTextInput;

/**
 * Base for a single text input bound from one Field.
 */
abstract public class TextInputBinding extends FieldInputBinding {

    protected TextInputBinding(Object component, View root, int count, FieldViewTextInput field) {
        super(component, root, count, field);
    }

    /**
     * The Field to show in the input, as setFieldViewModel takes it.
     */
    public void bindField(Field view) {
        setFieldViewModel(view);
    }

}
