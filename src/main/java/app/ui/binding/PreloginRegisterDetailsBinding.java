/*
 * Maps the details step's views and accepts the view model, but binds nothing. setViewModel and
 * invalidateAll only set flags and request a rebind, and executeBindings clears them. It observes
 * no LiveData, so the fields container stays exactly as the code that adds rows to it leaves it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvaza.mallcomm.R;

import app.prelogin.PreloginViewModel;

/**
 * The details step of registration. RegistrationDetailsActivity adds a row for each of the form's
 * fields to the fields container itself, so the view model set here binds no view. Dirty bits: 0x1
 * view model, 0x2 full invalidation.
 */
public class PreloginRegisterDetailsBinding extends ViewDataBinding {

    /**
     * There are no includes. Only the fields container (slot 2) and the divider (slot 3) are found
     * by id; slots 0 and 1 come from binding tags.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fields_container, 2);
        sViewsWithIds.put(R.id.prelogin_divider, 3);
    }

    private final CoordinatorLayout mboundView0;
    public final LinearLayout contentLayout;
    public final LinearLayout fieldsContainer;
    public final View divider;
    protected PreloginViewModel viewModel;
    private long mDirtyFlags = -1L;

    public PreloginRegisterDetailsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private PreloginRegisterDetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are no observable slots, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0);
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        // Only slots 0 and 1 were found through binding tags, so only their tags are cleared.
        this.mboundView0.setTag(null);
        this.contentLayout = (LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.fieldsContainer = (LinearLayout) bindings[2];
        this.divider = (View) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This uses variable id 8, as the other registration steps do. The model is stored without
        // being bound to any view.
        if (8 != variableId) {
            return false;
        }
        setViewModel((PreloginViewModel) variable);
        return true;
    }

    public void setViewModel(PreloginViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound. Clearing the flags ends the pending state.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // This reports true from construction until the first executeBindings, and again after
        // each setViewModel until the next pass.
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 only marks a full invalidation as distinct from a model change (0x1);
            // executeBindings treats both the same.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
