/*
 * Concrete binding over ScrollLayoutBinding that resolves its views but binds no expressions.
 * setPresenter and setVariable id 8 only store the presenter, with no dirty bit and no rebind.
 * onFieldChange observes nothing, and executeBindings just clears the flags. The seven-slot array
 * from mapBindings holds the ScrollView root at slot 0, slot 1 found by its binding tag, and slots
 * 2 to 6 found through sViewsWithIds.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.prelogin.PreloginViewModel;

public class ScrollContentBinding2 extends ScrollLayoutBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // These entries fill slots 2 to 6; their numbers must match the indices cast in the
        // private constructor.
        sViewsWithIds.put(2131296890, 2);
        sViewsWithIds.put(2131296980, 3);
        sViewsWithIds.put(2131296978, 4);
        sViewsWithIds.put(2131296977, 5);
        sViewsWithIds.put(2131296668, 6);
    }
    private long mDirtyFlags = -1L;
    public void setPresenter(@Nullable PreloginViewModel presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (8 == variableId) {
            setPresenter((PreloginViewModel) variable);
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

    public ScrollContentBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ScrollContentBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // Slots are passed in the parent's parameter order, not in slot order: slot 6 comes first
        // and slot 0 last.
        super(bindingComponent, root, 0
            , (com.fenvaza.mallcomm.views.CustomLinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[1]
            , (android.view.View) bindings[2]
            , (com.fenvaza.mallcomm.views.CustomFontTextView) bindings[5]
            , (android.widget.Space) bindings[4]
            , (com.fenvaza.mallcomm.views.CustomFontTextView) bindings[3]
            , (android.widget.ScrollView) bindings[0]
        );
        this.list.setTag(null);
        this.scroll.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is the only bit ever set here, and executeBindings resets the flags to zero.
            mDirtyFlags = 0x2L;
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
