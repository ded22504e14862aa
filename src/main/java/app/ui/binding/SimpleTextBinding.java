/*
 * Binds the text of a TextItemModel into a single text view that is itself the layout root.
 * setItem stores the model in the base field, sets bit 0x1 and schedules a rebind. executeBindings
 * then copies the model's text when bit 0x1 or the full-invalidation bit 0x4 is set. setHandler
 * only stores the delegate and triggers nothing.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.fenvaza.mallcomm.views.CustomFontTextView;

import app.list.ItemDelegate;

public class SimpleTextBinding extends BaseTextItemBinding {
    private static final IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final CustomFontTextView text;

    private long dirtyFlags = -1;

    public SimpleTextBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot: the root view is the text view, found at index 0.
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private SimpleTextBinding(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // No local fields, so onFieldChange has nothing to handle and returns false.
        super(bindingComponent, root, 0);
        this.text = (CustomFontTextView) bindings[0];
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
            setItem((app.models.TextItemModel) variable);
        } else if (5 == variableId) {
            setHandler((ItemDelegate) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable app.models.TextItemModel Item) {
        this.itemModel = Item;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public void setHandler(@Nullable ItemDelegate handler) {
        // No dirty bit or rebind follows, so setting only a handler leaves the views unchanged.
        this.itemHandler = handler;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing under the lock keeps a concurrent setItem bit for the next pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String itemModelText = null;
        app.models.TextItemModel itemModel = this.itemModel;

        // Example: after invalidateAll the flags are 0x4, and 0x4 & 0x5 = 4, so the text is bound;
        // a null model sets the text to null.
        if ((dirtyFlags & 0x5L) != 0) {



            if (itemModel != null) {
                // read item.text
                itemModelText = itemModel.getText();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {

            TextViewBindingAdapter.setText(this.text, itemModelText);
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
            // The constructor relies on this bit so that the first pass binds the text.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }
}
