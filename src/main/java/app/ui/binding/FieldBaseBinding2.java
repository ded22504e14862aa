/*
 * Base for a field binding whose bindable variable is a Field. inflate uses the default component,
 * while inflateWithComponent accepts a caller-supplied one, and both inflate the same fixed layout
 * resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvaza.mallcomm.prelogin.fields.Field;

public abstract class FieldBaseBinding2 extends ViewDataBinding{

  @Bindable
  protected Field viewModel;

  protected FieldBaseBinding2(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FieldBaseBinding2 inflate(@NonNull LayoutInflater inflater) {
    // The returned default component is not used; inflation goes on with a null component.
    DataBindingUtil.getDefaultComponent();
    return inflateWithComponent(inflater, null);
  }

  @NonNull
  public static FieldBaseBinding2 inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    // Inflates with no parent and attachToParent false, so the caller must add the returned
    // binding's root to a view hierarchy itself.
    return (FieldBaseBinding2) ViewDataBinding.inflateInternal(inflater, 2131493232, null, false, _bindingComponent);
  }
}
