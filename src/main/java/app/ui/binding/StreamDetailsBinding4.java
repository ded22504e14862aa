/*
 * Binds a ContentViewModel to a web content view, a title text view and an included title layout.
 * setModel stores the model in the inherited mViewModel and sets bit 0x1; invalidateAll sets 0x2
 * and also invalidates the included binding. executeBindings applies the HTML and title, hands the
 * same model to the included binding and then runs it. No LiveData is observed, so changes inside
 * the model show only after setModel or invalidateAll.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.adapters.BindingAdapters;
import app.content.ContentViewModel;

import com.fenvaza.mallcomm.R;
import com.fenvaza.mallcomm.views.CustomFontTextView;
import com.fenvaza.mallcomm.views.WebContentView;

public class StreamDetailsBinding4 extends WebContentBinding3  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(4);
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The included title layout is a direct child of the root in slot 0 and fills slot 3.
        sIncludes.setIncludes(0, new String[] {"item_stream_details_title"}, new int[] {3}, new int[] {R.layout.item_stream_details_title});
        // No view is id-only, so the map is null.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final LinearLayout container;
    @NonNull
    private final AbstractStreamDetailsBinding titleBinding;

    // dirty flag
    private  long mDirtyFlags = -1L;

    public StreamDetailsBinding4(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private StreamDetailsBinding4(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 holds the web content view and slot 1 the title view; with no observed fields the
        // local field count is 0.
        super(bindingComponent, root, 0
            , (WebContentView) bindings[2]
            , (CustomFontTextView) bindings[1]
            );
        this.mContentView.setTag(null);
        this.titleBinding = (AbstractStreamDetailsBinding) bindings[3];
        // Registering the included binding as contained ties it to this binding's rebind cycle.
        setContainedBinding(this.titleBinding);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.mTitleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The included binding is invalidated too, so a full rebind also redraws the title layout.
        titleBinding.invalidateAll();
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
        // The binding counts as pending if the included binding has pending work, even when its
        // own flags are clear.
        if (titleBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 3 is the only one accepted; other ids return false.
        if (3 == variableId) {
            setModel((ContentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable ContentViewModel model) {
        this.mViewModel = model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same lifecycle owner as this one.
        titleBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelHtml = null;
        String viewModelTitle = null;
        ContentViewModel model = mViewModel;

        if ((dirtyFlags & 0x3L) != 0) {
            // A null model leaves the HTML and title null, and those nulls are still applied
            // below.
            if (model != null) {
                viewModelHtml = model.getHtml();

                viewModelTitle = model.getTitle();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            WebContentView.applyHtml(this.mContentView, viewModelHtml);
            // The included binding receives the whole model, not only its title.
            this.titleBinding.setStreamDetails(model);
            BindingAdapters.setText(this.mTitleView, viewModelTitle);
        }
        // Runs on every pass, even with no parent bits set, so the included binding's own pending
        // changes are also flushed.
        executeBindingsOn(titleBinding);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
