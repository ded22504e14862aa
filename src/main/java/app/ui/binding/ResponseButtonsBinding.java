/*
 * Binds a YesNoItemPair to two included response-button layouts inside a linear layout. setState
 * stores the pair and sets bit 0x4, and executeBindings hands the yes item to the first button and
 * the no item to the second, then runs each child's pending bindings. Both child bindings are
 * attached as contained bindings and receive the same lifecycle owner. They also count when
 * checking or invalidating pending bindings, so the parent and both buttons rebind as a unit.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.fenvaza.mallcomm.R;

public class ResponseButtonsBinding extends BaseResponseBinding {
  private static final IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;
  static {
    // Three slots: the root linear layout at index 0 includes two copies of the same button
    // layout, whose bindings land at indexes 1 and 2.
    sIncludes = new IncludedLayouts(3);
    sIncludes.setIncludes(0, new String[]{"item_response_button", "item_response_button"},
        new int[]{1, 2},
        new int[]{R.layout.item_response_button, R.layout.item_response_button});
    sViewsWithIds = null;
  }
  @NonNull
  private final LinearLayout rootLayout;

  private long dirtyFlags = -1;

  public ResponseButtonsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ResponseButtonsBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Two local fields, one per child binding, matching the ids that onFieldChange handles.
    super(bindingComponent, root, 2
        , (ResponseButtonModel) bindings[1]
        , (ResponseButtonModel) bindings[2]);
    // Makes this binding the children's container, so their rebind requests are routed through it.
    setContainedBinding(this.firstButton);
    setContainedBinding(this.secondButton);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // invalidate flags
    invalidateAll();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onFirstChanged((ResponseButtonModel) object, fieldId);
      case 1 :
        return onSecondChanged((ResponseButtonModel) object, fieldId);
    }
    return false;
  }
  /**
   * A fieldId 0 change on child slot 0 or 1 sets bit 0x1 or 0x2. These bits fall outside mask 0xc,
   * so they start a rebind pass without calling setItem again.
   */
  private boolean onFirstChanged(ResponseButtonModel First, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onSecondChanged(ResponseButtonModel Second, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    // Forwarded so that both children observe their LiveData under the same lifecycle as this
    // binding.
    super.setLifecycleOwner(lifecycleOwner);
    this.firstButton.setLifecycleOwner(lifecycleOwner);
    this.secondButton.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (3 == variableId) {
      setState((app.content.YesNoItemPair) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setState(@Nullable app.content.YesNoItemPair State) {
    this.state = State;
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
    app.content.ConfirmDialogItem first = null;
    app.content.ConfirmDialogItem second = null;
    app.content.YesNoItemPair state = this.state;

    // Only a new state (0x4) or a full invalidation (0x8) pushes items down. Example: setState
    // gives flags 0x4, and 0x4 & 0xc = 4, so both buttons receive their items; a null state passes
    // null to both.
    if ((dirtyFlags & 0xcL) != 0) {


      if (state != null) {
        // read state.yesItem
        first = state.getYesItem();
        // read state.noItem
        second = state.getNoItem();
      }
    }
    // batch finished
    if ((dirtyFlags & 0xcL) != 0) {

      this.firstButton.setItem(first);
      this.secondButton.setItem(second);
    }
    // Runs on every pass, so child updates scheduled by setItem or by a child's own changes are
    // applied in this same pass.
    executeBindingsOn(this.firstButton);
    executeBindingsOn(this.secondButton);
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (this.dirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in either child counts as pending for this binding.
    if (this.firstButton.hasPendingBindings()) {
      return true;
    }
    if (this.secondButton.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      this.dirtyFlags = 0x8L;
    }
    // The children are invalidated too, so a full refresh reaches their views.
    this.firstButton.invalidateAll();
    this.secondButton.invalidateAll();
    requestRebind();
  }
}
