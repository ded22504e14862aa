/*
 * Base for a product binding that carries two bindable variables, a presenter and a listing model,
 * for subclasses to bind; it holds no views.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.list.ItemDelegate;
import app.models.ListingModel;

public abstract class ProductBaseBinding extends ViewDataBinding{

  @Bindable
  protected ItemDelegate presenter;
  @Bindable
  protected ListingModel listingModel;

  protected ProductBaseBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

}
