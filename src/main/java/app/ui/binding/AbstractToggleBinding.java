/*
 * Base for a binding of three toggle image views driven by one item model. The constructor stores
 * the three toggles in the order given, and subclasses must implement setState, which takes a
 * nullable model.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenvaza.mallcomm.views.ToggleImageView;

public abstract class AbstractToggleBinding extends ViewDataBinding {
  protected app.content.ItemModel mState;

  public final ToggleImageView toggleFirst;

  public final ToggleImageView toggleSecond;

  public final ToggleImageView toggleThird;

  protected AbstractToggleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ToggleImageView toggleFirst, ToggleImageView toggleSecond, ToggleImageView toggleThird) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toggleFirst = toggleFirst;
    this.toggleSecond = toggleSecond;
    this.toggleThird = toggleThird;
  }

  public abstract void setState(@Nullable app.content.ItemModel state);
}
