/*
 * Shows a DetailModel's product name in a label inside a container. setItem stores the model in
 * the inherited mDetail, sets bit 0x2, notifies property 3 and requests a rebind; executeBindings
 * then writes the name when bit 0x2 or the invalidation bit 0x8 is set. setPresenter and setIndex
 * only store their values in inherited fields; they set no bit and request no rebind.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.adapters.BindingAdapters;
import app.list.ItemDelegate;
import app.ordering.viewmodel.DetailModel;

import com.fenvaza.mallcomm.views.CustomFontTextView;

public class ItemLabelBinding extends CounterBinding3  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No view is id-only, so the map is null and mapBindings fills only the bound views.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout container;
    @NonNull
    private final CustomFontTextView label;

    // dirty flag
    private  long mDirtyFlags = -1L;

    public ItemLabelBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the container in slot 0 and the label in slot 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemLabelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.label = (CustomFontTextView) bindings[1];
        this.label.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 falls inside the 0xa mask in executeBindings, so a full invalidation
                // rewrites the label.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }
    @Override
    @SuppressWarnings("RedundantIfStatement")
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 11, 3 and 5 are accepted; any other id returns false.
        if (11 == variableId) {
            // The cast unboxes an Integer, so a null variable for id 11 throws
            // NullPointerException.
            setIndex((int) variable);
        }
        else if (3 == variableId) {
            setItem((DetailModel) variable);
        }
        else if (5 == variableId) {
            setPresenter((ItemDelegate) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable DetailModel item) {
        this.mDetail = item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public void setPresenter(@Nullable ItemDelegate presenter) {
        this.mViewModel = presenter;
    }

    public void setIndex(int position) {
        mCount = position;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DetailModel model = mDetail;

        String text = null;
        // Mask 0xa is 0x2 or 0x8; a null model leaves the text null, so the label is set to null.
        if ((dirtyFlags & 0xaL) != 0 && (model) != null) {
            text = model.getProductName();
        }
        if ((dirtyFlags & 0xaL) != 0) {
            BindingAdapters.setText(this.label, text);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are observed, so nothing ever reports a change.
        return false;
    }
}
