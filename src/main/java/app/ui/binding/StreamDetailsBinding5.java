/*
 * Binds stream details to a view model: its HTML goes into a web content view, its title into a
 * text view, and the whole model is handed to an included title layout. setViewModel sets dirty
 * bit 0x1 and invalidateAll sets 0x2. executeBindings acts on either, then runs the include's
 * pending bindings. The values come from plain getters, so changes inside the model appear only
 * after one of those two calls.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.content.StreamViewModel2;
import app.adapters.BindingAdapters;
import com.fenvaza.mallcomm.views.WebContentView;

public class StreamDetailsBinding5 extends WebContentBaseBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // There are four slots. Slot 0, the root LinearLayout, holds the included title layout in
        // slot 3. Slot 1 is the title text and slot 2 the web content, and both are passed to the
        // superclass.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"item_stream_details_title"},
            new int[] {3},
            new int[] {2131493117});
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final android.widget.LinearLayout root;
    @NonNull
    private final AbstractStreamDetailsBinding titleInclude;

    private long mDirtyFlags = -1L;

    public StreamDetailsBinding5(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private StreamDetailsBinding5(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields, so onFieldChange never has anything to handle.
        super(bindingComponent, root, 0 
        	, (com.fenvaza.mallcomm.views.WebContentView) bindings[2]
        	, (com.fenvaza.mallcomm.views.CustomFontTextView) bindings[1]
        );
        
        this.webContent.setTag(null);
        this.titleInclude = (AbstractStreamDetailsBinding) bindings[3];
        // Once contained, a rebind requested by the title include is routed through this binding.
        setContainedBinding(this.titleInclude);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.title.setTag(null);

        setRootTag(root);
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titleInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setViewModel((StreamViewModel2) variable);

        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable StreamViewModel2 ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The include receives the same lifecycle owner, so any LiveData it binds is observed for
        // as long as this layout's.
        titleInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelHtml = null;
        java.lang.String viewModelTitle = null;
        StreamViewModel2 viewModel = null;

        viewModel = this.viewModel;
        // Mask 0x3 is 0x1 (model set) or 0x2 (invalidateAll). A null model leaves html and title
        // null, and they are still applied below.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                // read ViewModel.html
                viewModelHtml = viewModel.getHtml();
                // read ViewModel.title
                viewModelTitle = viewModel.getTitle();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            WebContentView.applyHtml(this.webContent, viewModelHtml);
            // The include receives the model itself, including null, and reads what it needs from
            // it.
            this.titleInclude.setStreamDetails(viewModel);
            BindingAdapters.setText(this.title, viewModelTitle);
        }
        // This runs after setStreamDetails, so the include binds the new model within this pass.
        executeBindingsOn(titleInclude);
    }

    @Override
    public void invalidateAll() {
        // marks every binding as dirty, including the included layout
        synchronized(this) {
            // The assignment replaces earlier bits with 0x2, and the include is invalidated too so
            // both redraw fully.
            mDirtyFlags = 0x2L;
        }
        titleInclude.invalidateAll();
        requestRebind();
    }
}
