/*
 * Base for a policy form binding: holds the bindable PreloginViewModel and seven views taken from
 * the layout. A subclass constructor passes each view in, and they stay fixed for the binding's
 * lifetime.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.prelogin.PreloginViewModel;

import com.fenvaza.mallcomm.views.CustomFontTextView;

public abstract class PolicyBaseBinding extends ViewDataBinding{

  @Bindable
  protected PreloginViewModel viewModel;
  @NonNull
  public final LinearLayout container;
  @NonNull
  public final View divider;
  @NonNull
  public final CustomFontTextView agreeLabel;
  @NonNull
  public final CustomFontTextView marketingLabel;
  @NonNull
  public final Space spacer;
  @NonNull
  public final CustomFontTextView titleLabel;
  @NonNull
  public final ScrollView scroll;

  protected PolicyBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout container, View divider, CustomFontTextView agreeLabel, CustomFontTextView marketingLabel, Space spacer, CustomFontTextView titleLabel, ScrollView scroll) {
    // Passes the first three arguments to ViewDataBinding and stores each view as given.
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.divider = divider;
    this.agreeLabel = agreeLabel;
    this.marketingLabel = marketingLabel;
    this.spacer = spacer;
    this.titleLabel = titleLabel;
    this.scroll = scroll;
  }

}
