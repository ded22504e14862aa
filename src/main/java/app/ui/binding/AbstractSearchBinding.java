/*
 * Base for a search bar binding: it stores the search view given to the constructor and leaves the
 * filter model slot to the subclass's setSearchModel, which accepts null.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenvaza.mallcomm.views.AppSearchView;

public abstract class AbstractSearchBinding extends ViewDataBinding {
  protected listitems.FilterViewModel mSearchModel;

  public final AppSearchView searchView;

  protected AbstractSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppSearchView searchView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.searchView = searchView;
  }

  public abstract void setSearchModel(@Nullable listitems.FilterViewModel searchModel);
}
