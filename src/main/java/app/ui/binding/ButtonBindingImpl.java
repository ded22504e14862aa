/*
 * Binds a button model to a clickable row: the model's text goes into the label, and a click on
 * the container calls the model's perform action. setButtonModel sets a dirty bit and requests a
 * rebind. executeBindings later reads and clears the bits under a lock and touches only the views
 * whose bits are set. The click listener is created once in the constructor and attached during a
 * full refresh.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class ButtonBindingImpl extends AbstractTextBinding implements app.ui.click.ClickDispatcher.ClickCallback {

  @Nullable
  private static final IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  @NonNull
  private final LinearLayout container;

  @Nullable
  private final View.OnClickListener mCallback;

  /**
   * Bit 0x1 means the model changed and 0x2 means a full refresh. Starting at -1 keeps every bit
   * set until invalidateAll replaces the value with 0x2.
   */
  private long mDirtyFlags = -1L;

  public ButtonBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // Two is the number of views in the layout, so bindings[0] is the container and bindings[1] is
    // the label.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private ButtonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[1]
    );
    this.container = (LinearLayout) bindings[0];
    this.container.setTag(null);
    this.label.setTag(null);
    setRootTag(root);
    // Id 1 comes back as sourceId in onClick. The field is final, so this single instance is
    // reused on every rebind.
    mCallback = new app.ui.click.ClickDispatcher(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (3 == variableId) {
      setButtonModel((app.form.ButtonModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setButtonModel(@Nullable app.form.ButtonModel ButtonModel) {
    this.mButtonModel = ButtonModel;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final void onClick(int sourceId, View view) {
    listitems.ButtonActions buttonModel = mButtonModel;
    if (buttonModel != null) {
      buttonModel.perform();
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    listitems.ButtonLabelModel buttonModel = mButtonModel;

    String buttonModelLabel = null;

    // Mask 0x3 covers both a model change and a full refresh, so the label text is read and set in
    // either case; a null model sends null to the label.
    if ((dirtyFlags & 0x3L) != 0) {


      if (buttonModel != null) {
        // read buttonModel.label
        buttonModelLabel = buttonModel.getText();
      }
    }
    if ((dirtyFlags & 0x2L) != 0) {
      this.container.setOnClickListener(mCallback);
    }
    if ((dirtyFlags & 0x3L) != 0) {
      app.adapters.BindingAdapters.setText(this.label, buttonModelLabel);
    }
  }

  /* flag mapping
      flag 0 (0x1L): buttonModel
      flag 1 (0x2L): null
  flag mapping end*/
}
