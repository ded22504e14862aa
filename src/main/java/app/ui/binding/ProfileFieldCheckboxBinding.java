package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.fenvaza.mallcomm.prelogin.fields.Field;

/**
 * Binds a profile Field into a checkbox row, as CheckboxFieldBinding does on the pre-login
 * screens.
 */
public class ProfileFieldCheckboxBinding extends CheckboxFieldBinding {

    public ProfileFieldCheckboxBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root);
    }

    public void setField(@Nullable Field field) {
        setFieldViewModel(field);
    }
}
