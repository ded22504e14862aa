/*
 * Binds a DetailState into three text views in a linear layout: the title from the quantity
 * LiveData, the subtitle from the product name and the value text from the description LiveData.
 * Dirty bits are 0x1 for a quantity change, 0x2 for a description change, 0x4 for a new summary
 * and 0x8 for a full invalidation. Each view is updated only when one of its own bits is set, and
 * the two LiveData are observed through local field ids 0 and 1, so their changes come back
 * through onFieldChange.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.fenvaza.mallcomm.views.CustomFontTextView;

import app.ordering.viewmodel.DetailState;

public class QuadTextBinding extends BaseQuadTextBinding {
  private static final IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = null;

  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  private final CustomFontTextView titleText;

  @NonNull
  private final CustomFontTextView subtitleText;

  @NonNull
  private final CustomFontTextView valueText;

  private long dirtyFlags = -1;

  public QuadTextBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private QuadTextBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Two local fields, one for each updateLiveDataRegistration slot used in executeBindings.
    super(bindingComponent, root, 2);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.titleText = (CustomFontTextView) bindings[1];
    this.titleText.setTag(null);
    this.subtitleText = (CustomFontTextView) bindings[2];
    this.subtitleText.setTag(null);
    this.valueText = (CustomFontTextView) bindings[3];
    this.valueText.setTag(null);
    setRootTag(root);
    // invalidate flags
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 holds the quantity LiveData and slot 1 the description LiveData, whatever the handler
    // names suggest.
    switch (localFieldId) {
      case 0 :
        return onPrimaryChanged((MutableLiveData<?>) object, fieldId);
      case 1 :
        return onSecondaryChanged((MutableLiveData<?>) object, fieldId);
    }
    return false;
  }
  private boolean onPrimaryChanged(MutableLiveData<?> Primary, int fieldId) {
    // A LiveData change arrives with fieldId 0; any other id is ignored and returns false, so no
    // rebind follows.
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onSecondaryChanged(MutableLiveData<?> Secondary, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (3 == variableId) {
      setSummary((DetailState) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setSummary(@Nullable DetailState Summary) {
    this.summary = Summary;
    synchronized(this) {
      dirtyFlags |= 0x4L;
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
    DetailState summary = this.summary;
    LiveData<java.lang.String> summaryPrimary = null;
    java.lang.String summarySecondary = null;
    LiveData<java.lang.String> summaryValue = null;
    java.lang.String summaryPrimaryValue = null;
    java.lang.String summaryValueValue = null;

    // 0xf covers every bit, so this block runs for any pending change.
    if ((dirtyFlags & 0xfL) != 0) {

      // The product name is not a LiveData, so only a new summary (0x4) or a full invalidation
      // (0x8) refreshes the subtitle.
      if ((dirtyFlags & 0xcL) != 0) {
        if (summary != null) {
          // read summary.secondary()
          summarySecondary = summary.getProductName();
        }
      }
      if ((dirtyFlags & 0xdL) != 0) {

        if (summary != null) {
          // read summary.primary()
          summaryPrimary = summary.getQuantity();
        }
        // Registering a null LiveData as well drops the observer on the previous summary's
        // quantity, so a replaced summary no longer triggers rebinds.
        updateLiveDataRegistration(0, summaryPrimary);


        if (summaryPrimary != null) {
          // read summary.primary().value
          summaryPrimaryValue = summaryPrimary.getValue();
        }
      }
      // Example: when only the description changes, the flags are 0x2. Both 0x2 & 0xd and 0x2 &
      // 0xc are zero, while 0x2 & 0xe is 2, so only the value text is re-read and set.
      if ((dirtyFlags & 0xeL) != 0) {

        if (summary != null) {
          // read summary.value()
          summaryValue = summary.getDescription();
        }
        updateLiveDataRegistration(1, summaryValue);


        if (summaryValue != null) {
          // read summary.value().value
          summaryValueValue = summaryValue.getValue();
        }
      }
    }
    // batch finished
    if ((dirtyFlags & 0xdL) != 0) {

      TextViewBindingAdapter.setText(this.titleText, summaryPrimaryValue);
    }
    if ((dirtyFlags & 0xcL) != 0) {

      TextViewBindingAdapter.setText(this.subtitleText, summarySecondary);
    }
    if ((dirtyFlags & 0xeL) != 0) {

      TextViewBindingAdapter.setText(this.valueText, summaryValueValue);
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
      dirtyFlags = 0x8L;
    }
    requestRebind();
  }
}
