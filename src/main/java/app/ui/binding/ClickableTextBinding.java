/*
 * Binds one clickable text item inside a frame layout. setItem stores the model, sets dirty bit
 * 0x1 and schedules a rebind. executeBindings then copies the item's text, and the text colour,
 * padding and background from its details, onto the text view, and wires a reusable click listener
 * that forwards taps to the item. A handler can be stored but never triggers a rebind, and bit 0x4
 * stands for a full invalidation.
 */
package app.ui.binding;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.fenvaza.mallcomm.views.CustomFontTextView;

import app.list.ItemDelegate;

public class ClickableTextBinding extends BaseClickableBinding {
  private static final IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = null;
  @Nullable
  private ClickListener clickListener;

  @NonNull
  private final FrameLayout rootLayout;

  @NonNull
  private final CustomFontTextView text;

  /**
   * Starts as -1, with all bits set, until the constructor's invalidateAll narrows it to 0x4; any
   * nonzero value means bindings are pending.
   */
  private long dirtyFlags = -1;

  public ClickableTextBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The tree walk collects two tagged views: the frame at index 0 and the text view at index 1.
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private ClickableTextBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // No local fields: nothing here is observed, so onFieldChange always returns false.
    super(bindingComponent, root, 0);
    this.rootLayout = (FrameLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.text = (CustomFontTextView) bindings[1];
    this.text.setTag(null);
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
    // Id 3 carries the item and id 5 the handler; any other id returns false so the caller knows
    // this layout has no such variable.
    if (3 == variableId) {
      setItem((app.rewards.items.ItemModel2) variable);
    } else if (5 == variableId) {
      setHandler((ItemDelegate) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setItem(@Nullable app.rewards.items.ItemModel2 Item) {
    this.item = Item;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  public void setHandler(@Nullable ItemDelegate handler) {
    // Only stores the handler: no dirty bit is set and no rebind is requested, so the views stay
    // as they are until the next setItem or invalidation.
    this.handler = handler;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Flags are read and cleared under the lock, so a setItem that races with this pass sets a
    // fresh bit for the next pass instead of being lost.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    Drawable buttonModelBackground = null;
    int buttonModelTextTextColor = 0;
    Rect buttonModelTextPadding = null;
    ClickListener itemClickListener = null;
    java.lang.String itemText = null;
    app.rewards.items.ItemModel2 item = null;
    app.rewards.items.ItemModel2.ItemDetails buttonModel = null;
    item = this.item;

    // 0x5 means the item bit (0x1) or full invalidation (0x4). Example: after setItem the flags
    // are 0x1, 0x1 & 0x5 = 1, so every property below is re-read and re-applied.
    if ((dirtyFlags & 0x5L) != 0) {

        if (item != null) {
          // read item.text
          itemText = item.getText();

          // A single listener is created lazily and reused; bind points it at the current item.
          if (this.clickListener == null) {
            this.clickListener = new ClickListener();
          }
          itemClickListener = this.clickListener.bind(item);

          // read item.details
          buttonModel = item.getDetails();
        }


        // With no item or no details, the colour stays 0 and the padding and background stay null,
        // so those values are applied to the view instead of whatever the previous item left.
        if (buttonModel != null) {
          buttonModelTextTextColor = buttonModel.getTextColor();
          buttonModelTextPadding = buttonModel.getPadding();
          buttonModelBackground = buttonModel.getBackground();
        }
    }
    // batch finished
    if ((dirtyFlags & 0x5L) != 0) {

      app.state.ProgressBindingAdapters.setPadding(this.text, buttonModelTextPadding);
      ViewBindingAdapter.setBackground(this.text, buttonModelBackground);
      this.text.setTextColor(buttonModelTextTextColor);
      TextViewBindingAdapter.setText(this.text, itemText);
      // For a null item the listener is null, which removes click handling from the view.
      this.text.setOnClickListener(itemClickListener);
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
      dirtyFlags = 0x4L;
    }
    requestRebind();
  }

  // Listener Stub Implementations
  public static class ClickListener implements android.view.View.OnClickListener{
    private app.rewards.items.ItemModel2 item;

    public ClickListener bind(app.rewards.items.ItemModel2 item) {
      this.item = item;
      // Returns null for a null item, so the view receives no listener rather than one holding a
      // null item.
      return item == null ? null : this;
    }

    @Override
    public void onClick(android.view.View view) {
      this.item.onClick(view);
    }
  }
}
