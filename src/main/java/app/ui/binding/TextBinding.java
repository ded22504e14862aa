/*
 * Binds a text model to a title view inside a root layout. Setting the model marks bit 0x1 and
 * invalidateAll marks 0x4. executeBindings reads the model's text only when either bit is set and
 * writes it to the title view. The presenter is stored for the base class without causing a
 * rebind, and no LiveData is observed.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.list.ItemDelegate;
import app.rewards.items.TextViewModel;

import com.fenvaza.mallcomm.views.CustomFontTextView;

public class TextBinding extends ItemBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final CustomFontTextView titleView;
    /* flag mapping
        0x1L: item
        0x4L: invalidate all
    */
    private long dirtyFlags = -1;

    public TextBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Two views are mapped: slot 0 is the root layout and slot 1 the title.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private TextBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // There are zero observable local fields, so onFieldChange always returns false.
        super(bindingComponent, root, 0);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (CustomFontTextView) bindings[1];
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is part of the only mask used in executeBindings, so the next pass rewrites
                // the title.
                dirtyFlags = 0x4L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 3 sets the model and id 5 the presenter. Other ids return false.
        if (3 == variableId) {
            setViewModel((TextViewModel) variable);
        }
        else if (5 == variableId) {
            setPresenter((ItemDelegate) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable TextViewModel ViewModel) {
        this.item = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public void setPresenter(@Nullable ItemDelegate Presenter) {
        // Only stores the value. No dirty bit is set and no rebind is requested.
        this.presenter = Presenter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Takes a snapshot and clears it under the lock, so a setViewModel call during this
            // pass sets a fresh bit for the next one.
            this.dirtyFlags = 0;
        }
        TextViewModel item = this.item;
        long itemFlags = dirtyFlags & 0x5L;
        // The mask 0x5 means a new model or invalidate-all. A null model writes null text, which
        // clears the title.
        String itemText = (itemFlags != 0 && item != null) ? item.getText() : null;

                if (itemFlags != 0) {
                    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, itemText);
                }
    }
}
