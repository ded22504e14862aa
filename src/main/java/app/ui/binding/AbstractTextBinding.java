/*
 * Base for a single-label button binding, holding the label view and a protected button model that
 * subclasses set and render.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractTextBinding extends ViewDataBinding {
  protected app.form.ButtonModel mButtonModel;
  public final TextView label;


  protected AbstractTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.label = label;
  }
}
