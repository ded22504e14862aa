/*
 * Abstract binding base that exposes the text input view as a public final field fixed at
 * construction and keeps the Field view model that a concrete subclass binds into it through
 * setFieldViewModel.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenvaza.mallcomm.prelogin.fields.Field;
import com.fenvaza.mallcomm.prelogin.fields.FieldViewTextInput;

public abstract class FieldInputBinding extends ViewDataBinding {
  @NonNull
  public final FieldViewTextInput input;

  protected Field viewModel;

  protected FieldInputBinding(@Nullable Object bindingComponent, @NonNull View root,
      int localFieldCount, FieldViewTextInput input) {
    super(bindingComponent, root, localFieldCount);
    this.input = input;
  }

  public abstract void setFieldViewModel(@Nullable Field viewModel);
}
