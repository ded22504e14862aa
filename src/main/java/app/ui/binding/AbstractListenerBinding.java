/*
 * Base for a food item row binding. It declares slots for a position, an item view model, add-item
 * settings and a delegate, and subclasses must implement setters for the item and the settings; no
 * view references go through the constructor.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractListenerBinding extends ViewDataBinding {
  protected int mPosition;

  protected app.ordering.viewmodel.FoodProductViewModel mItem;

  protected app.ordering.viewmodel.FoodAddItem mSettings;

  protected app.list.ItemDelegate mHandler;

  protected AbstractListenerBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(@Nullable app.ordering.viewmodel.FoodProductViewModel item);

  public abstract void setSettings(@Nullable app.ordering.viewmodel.FoodAddItem settings);
}
