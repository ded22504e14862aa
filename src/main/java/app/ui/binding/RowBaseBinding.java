/*
 * Base for a row binding whose single bindable variable is a ProfileViewModel; it holds no views.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.ordering.viewmodel.ProfileViewModel;

public abstract class RowBaseBinding extends ViewDataBinding{

  @Bindable
  protected ProfileViewModel row;

  protected RowBaseBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

}
