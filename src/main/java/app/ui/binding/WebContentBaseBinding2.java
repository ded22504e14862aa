package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.content.StreamViewModel2;

import com.fenvaza.mallcomm.views.CustomFontTextView;
import com.fenvaza.mallcomm.views.WebContentView;

/**
 * Base for a web content binding: holds a bindable StreamViewModel2, a web content view and a
 * title view passed in by a subclass constructor.
 */
public abstract class WebContentBaseBinding2 extends ViewDataBinding{

  @Bindable
  protected StreamViewModel2 viewModel;
  @NonNull
  public final WebContentView webContent;
  @NonNull
  public final CustomFontTextView title;

  protected WebContentBaseBinding2(Object _bindingComponent, View _root, int _localFieldCount, WebContentView webContent, CustomFontTextView title) {
    // Passes the first three arguments to ViewDataBinding and stores both views as given.
    super(_bindingComponent, _root, _localFieldCount);
    this.webContent = webContent;
    this.title = title;
  }

}
