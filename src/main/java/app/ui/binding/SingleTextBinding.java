/*
 * Binds the CharSequence text of an ItemTextModel into a text view inside a linear layout root,
 * which is passed to BaseTextBinding2. setItem sets bit 0x1 and schedules a rebind, and
 * executeBindings copies the text when bit 0x1 or the full-invalidation bit 0x4 is set. setHandler
 * stores the delegate without marking anything dirty.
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

import com.fenvaza.mallcomm.views.CustomFontTextView;

import app.list.ItemDelegate;
import app.models.ItemTextModel;

public class SingleTextBinding extends BaseTextBinding2 {
  private static final IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = null;

  @NonNull
  private final CustomFontTextView text;

  private long dirtyFlags = -1;

  public SingleTextBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Two slots: the linear layout at index 0 and the text view at index 1.
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private SingleTextBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The layout goes to the superclass and is read back as this.layout before its tag is cleared.
    super(bindingComponent, root, 0, (LinearLayout) bindings[0]);
    this.layout.setTag(null);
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
    // Id 3 carries the item and id 5 the handler; any other id returns false.
    if (3 == variableId) {
      setItem((ItemTextModel) variable);
    } else if (5 == variableId) {
      setHandler((ItemDelegate) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setItem(@Nullable ItemTextModel Item) {
    this.item = Item;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  public void setHandler(@Nullable ItemDelegate handler) {
    // Stored only; no rebind is requested.
    this.handler = handler;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    java.lang.CharSequence itemText = null;
    ItemTextModel item = this.item;

    // Example: setItem gives flags 0x1, and 0x1 & 0x5 = 1, so the text is read and set; a null
    // item clears the text.
    if ((dirtyFlags & 0x5L) != 0) {



      if (item != null) {
        // read item.text
        itemText = item.getText();
      }
    }
    // batch finished
    if ((dirtyFlags & 0x5L) != 0) {

      TextViewBindingAdapter.setText(this.text, itemText);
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
      // Because of this bit, the first pass after construction binds the text.
      dirtyFlags = 0x4L;
    }
    requestRebind();
  }
}
