package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * The binding of profile_field: the text input TextInputFieldBinding binds on profile_field_selection,
 * here with text typed in.
 */
public class ProfileFieldBinding extends TextInputFieldBinding {

  public ProfileFieldBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View[] root) {
    super(bindingComponent, root);
  }
}
