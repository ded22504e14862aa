/*
 * Base for dialog bindings: holds the bindable DialogPresenter and the four dialog views a
 * subclass maps out of its layout. The subclass constructor passes the views in, and they stay
 * fixed for the binding's lifetime.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.dialog.DialogPresenter;

import com.fenvaza.mallcomm.dialogs.DialogFrameLayout;

public abstract class DialogBaseBinding extends ViewDataBinding{

  @Bindable
  protected DialogPresenter viewModel;
  @NonNull
  public final View root;
  @NonNull
  public final LinearLayout container;
  @NonNull
  public final FrameLayout frame;
  @NonNull
  public final DialogFrameLayout dialogFrame;

  protected DialogBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, View root, LinearLayout container, FrameLayout frame, DialogFrameLayout dialogFrame) {
    // The three leading arguments go straight to ViewDataBinding; the views are stored as given,
    // each marked @NonNull.
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.container = container;
    this.frame = frame;
    this.dialogFrame = dialogFrame;
  }

}
