package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.list.ItemDelegate;
import app.ordering.viewmodel.ImageModel;

import com.fenvaza.mallcomm.views.WebImageView;

/**
 * Base for a web image binding: holds three bindable variables (an item position, a presenter and
 * an image model) and the image view a subclass passes in.
 */
public abstract class WebImageBaseBinding extends ViewDataBinding{

  @Bindable
  protected int position;
  @Bindable
  protected ItemDelegate presenter;
  @Bindable
  protected ImageModel imageModel;
  @NonNull
  public final WebImageView image;

  protected WebImageBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, WebImageView image) {
    // Passes the first three arguments to ViewDataBinding and stores the image view as given.
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
  }

}
