/*
 * Holds references to the views of a form layout as public final fields, every one marked
 * nullable, plus a protected form model slot for subclasses to fill. The constructor passes the
 * binding component, root view and observed-field count to ViewDataBinding, then stores each view
 * argument as given, so callers must check each field for null before using it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;

import com.fenvaza.mallcomm.views.CustomFontTextView;

public abstract class AbstractFormBinding extends ViewDataBinding {
  /**
   * Only declared here: no setter assigns it in this class, so a subclass must set and bind it.
   */
  protected app.prelogin.PreloginViewModel mForm;

  @Nullable
  public final CustomFontTextView titleText;

  @Nullable
  public final LinearLayout fieldContainer;

  @Nullable
  public final View divider;

  @Nullable
  public final CustomFontTextView subtitleText;

  @Nullable
  public final CustomFontTextView emailLabel;

  @Nullable
  public final CustomFontTextView passwordLabel;

  @Nullable
  public final CustomFontTextView hintText;

  @Nullable
  public final Space spacer;

  @Nullable
  public final CustomFontTextView footerText;

  @Nullable
  public final ScrollView scrollView;

  @Nullable
  public final SwitchCompat toggle;

  /**
   * The container parameter is stored in fieldContainer, and every other parameter keeps its name.
   * Argument order matters because several parameters share the CustomFontTextView type, so a
   * swapped pair would still compile but bind the wrong view.
   */
  protected AbstractFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @Nullable CustomFontTextView titleText, @Nullable LinearLayout container,
      @Nullable View divider, @Nullable CustomFontTextView subtitleText,
      @Nullable CustomFontTextView emailLabel, @Nullable CustomFontTextView passwordLabel,
      @Nullable CustomFontTextView hintText, @Nullable Space spacer,
      @Nullable CustomFontTextView footerText, @Nullable ScrollView scrollView,
      @Nullable SwitchCompat toggle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.fieldContainer = container;
    this.divider = divider;
    this.subtitleText = subtitleText;
    this.emailLabel = emailLabel;
    this.passwordLabel = passwordLabel;
    this.hintText = hintText;
    this.spacer = spacer;
    this.footerText = footerText;
    this.scrollView = scrollView;
    this.toggle = toggle;
  }
}
