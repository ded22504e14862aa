package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.fenvaza.mallcomm.prelogin.fields.Field;
import com.fenvaza.mallcomm.prelogin.fields.FieldViewTextInput;

/**
 * Base for a single text input bound from one Field.
 */
abstract public class TextInputBinding extends ViewDataBinding {

    public final FieldViewTextInput input;

    protected Field field;

    protected TextInputBinding(Object component, View root, int count, FieldViewTextInput field) {
        super(component, root, count);

        input = field;

    }

    /**
     * Subclasses receive the Field to show in the input.
     */
    abstract public void bindField(Field view);

}
