/*
 * Binds a button label model's text into the text view held by TextFontBinding, inside a frame
 * layout root. setViewModel stores the model, sets dirty bit 0x1 and schedules a rebind.
 * executeBindings clears the flags under the lock and, when bit 0x1 or the full-invalidation bit
 * 0x2 is set, copies the model's text into the view. Nothing is observed, so onFieldChange always
 * returns false.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.fenvaza.mallcomm.views.CustomFontTextView;

public class FrameTextBinding extends TextFontBinding {
  private static final IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = null;

  @NonNull
  private final FrameLayout rootLayout;

  private long dirtyFlags = -1;

  public FrameTextBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The tree walk collects two views: the frame at index 0 and the label text view at index 1,
    // which is passed on to the superclass.
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private FrameTextBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (CustomFontTextView) bindings[1]);
    this.rootLayout = (FrameLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.fontText.setTag(null);
    setRootTag(root);
    // invalidate flags
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Only id 3 is accepted; any other id returns false.
    if (3 == variableId) {
      setViewModel((listitems.ButtonLabelModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable listitems.ButtonLabelModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    java.lang.String viewModelLabel = null;
    listitems.ButtonLabelModel viewModel = this.viewModel;

    // Example: after setViewModel the flags are 0x1, and 0x1 & 0x3 is nonzero, so the label is
    // read and set.
    if ((dirtyFlags & 0x3L) != 0) {



      // A null model leaves the label null, which clears the text instead of keeping the previous
      // one.
      if (viewModel != null) {
        // read viewModel.label
        viewModelLabel = viewModel.getText();
      }
    }
    // batch finished
    if ((dirtyFlags & 0x3L) != 0) {

      TextViewBindingAdapter.setText(this.fontText, viewModelLabel);
    }
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x2 marks everything dirty; the constructor relies on it so that the first pass binds
      // the label.
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }
}
