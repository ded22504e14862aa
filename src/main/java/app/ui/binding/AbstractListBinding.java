/*
 * Base for a list layout binding: it keeps the list view reference plus protected slots for an
 * item delegate, a list view model and a lifecycle owner, which subclasses assign and push into
 * the list.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.fenvaza.mallcomm.items.views.ListView;

public abstract class AbstractListBinding extends ViewDataBinding {
  protected app.list.ItemDelegate mFactory;

  protected app.rewards.items.ListViewModel mViewModel;

  protected LifecycleOwner mLifecycleOwner;

  public final ListView listView;

  protected AbstractListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ListView listView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listView = listView;
  }
}
