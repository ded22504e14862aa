/*
 * Concrete MainScreenBinding with no variables and no observed fields: it only resolves its twelve
 * views and keeps the dirty-flag bookkeeping. The static sViewsWithIds table maps view resource
 * ids to slots 1 to 11, and mapBindings fills a twelve-slot array with the root at slot 0. The
 * private constructor hands those slots to the parent in the parent's parameter order.
 * executeBindings only clears the flags, since there are no expressions to evaluate.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class MainScreenBindingImpl extends MainScreenBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each put pairs a view id with its slot in the bindings array; the slot numbers must
        // match the indices the private constructor casts, or a view would land in the wrong
        // field.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131296709, 1);
        sViewsWithIds.put(2131296708, 2);
        sViewsWithIds.put(2131296999, 3);
        sViewsWithIds.put(2131296430, 4);
        sViewsWithIds.put(2131296710, 5);
        sViewsWithIds.put(2131297002, 6);
        sViewsWithIds.put(2131296947, 7);
        sViewsWithIds.put(2131296707, 8);
        sViewsWithIds.put(2131297001, 9);
        sViewsWithIds.put(2131296706, 10);
        sViewsWithIds.put(2131297000, 11);
    }
    // views
    @NonNull
    private final LinearLayout mRoot;
    private long mDirtyFlags = -1L;
        @Override
        public void invalidateAll() {
            synchronized(this) {
                // Bit 0x1 is the only flag; it is set here and cleared by executeBindings.
                mDirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    public MainScreenBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private MainScreenBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // Slot order differs from field order: btnSubmit comes from slot 4, mainText from slot 10
        // and titleText from slot 5, so changing the table or these casts alone breaks the
        // mapping.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.Button) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
        );
        this.mRoot = (LinearLayout) bindings[0];
        // Clears the marker tag mapBindings used on the root before setRootTag associates the root
        // with this binding.
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With nothing to bind, a rebind only resets the flags so that hasPendingBindings
            // becomes false.
            mDirtyFlags = 0;
        }
    }
}
