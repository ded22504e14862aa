/*
 * Shows the name of an ItemAdapter in one text view under a LinearLayout root. setModel, also
 * reached through setVariable id 3, stores the adapter in the inherited field, sets dirty bit 0x2
 * and requests a rebind. Ids 11 and 5 only store an index and an ItemDelegate. executeBindings
 * reads getName when bit 0x2 or the invalidation bit 0x8 is set and writes it to the label.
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
import com.fenvaza.mallcomm.views.CustomFontTextView;
import app.ordering.viewmodel.ItemAdapter;

public class LabelBinding extends ListBinding2  {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout mRoot;
    @NonNull
    private final CustomFontTextView label;
    /**
     * -1 marks every bit dirty until the constructor's invalidateAll replaces it with 0x8.
     */
    private long mDirtyFlags = -1L;
    public void setModel(@Nullable ItemAdapter Model) {
        this.adapter = Model;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public void setState(@Nullable ItemDelegate State) {
        this.state = State;
    }
    public void setCount(int count) {
        this.index = count;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (11 == variableId) {
            // The value is cast to Integer and then unboxed, so a null value for id 11 throws
            // NullPointerException.
            setCount((Integer) variable);
        }
        else if (3 == variableId) {
            setModel((ItemAdapter) variable);
        }
        else if (5 == variableId) {
            setState((ItemDelegate) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    public LabelBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the LinearLayout root and the label text view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private LabelBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.mRoot = (LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        this.label = (CustomFontTextView) bindings[1];
        this.label.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 is the full-invalidation bit; together with setModel's 0x2 it forms the 0xa mask
            // that executeBindings checks.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelLabel = null;
        ItemAdapter model = adapter;

        // Mask 0xa is 0x2 | 0x8. For example, after setModel the flags are 0x2, 0x2 & 0xa is
        // non-zero, and the label is refreshed. A null adapter leaves modelLabel null, and that
        // null is passed to setText.
        if ((dirtyFlags & 0xaL) != 0) {



                if (model != null) {
                    // read model.label
                    modelLabel = model.getName();
                }
        }
        if ((dirtyFlags & 0xaL) != 0) {

            BindingAdapters.setText(this.label, modelLabel);
        }
    }
}
