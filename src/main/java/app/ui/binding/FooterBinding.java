/*
 * Shows the text of a TitleModel in a single label inside a FrameLayout root. setTitleModel and
 * invalidateAll mark dirty bits and request a rebind. executeBindings clears the bits and copies
 * getText into the label through BindingAdapters.setText. The footer model is stored but never
 * read while binding.
 */
package app.ui.binding;

import androidx.annotation.Nullable;

import com.fenvaza.mallcomm.footer.TitleModel;

public class FooterBinding extends BaseFooterBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    
    private final android.widget.FrameLayout rootLayout;
    
    private final com.fenvaza.mallcomm.views.CustomFontTextView labelView;
    
    /**
     * Bit 0x1 records a new title model and 0x4 a full invalidation. Starting at -1 keeps
     * hasPendingBindings true until the first pass.
     */
    private long mDirtyFlags = -1L;

    public FooterBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // Two views are collected: index 0 is the root layout and index 1 the label.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FooterBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.labelView = (com.fenvaza.mallcomm.views.CustomFontTextView) bindings[1];
        this.labelView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 3 sets the title model and id 5 the footer model; other ids return false.
        if (3 == variableId) {
            setTitleModel((TitleModel) variable);
        }
        else if (5 == variableId) {
            setFooterModel((app.list.ItemDelegate) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTitleModel(@Nullable TitleModel TitleModel) {
        this.titleModel = TitleModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public void setFooterModel(@Nullable app.list.ItemDelegate FooterModel) {
        // Only the field is stored: no dirty bit is set and no rebind is requested, so this call
        // alone changes nothing on screen.
        this.footerModel = FooterModel;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TitleModel titleModel = this.titleModel;
        java.lang.String titleModelText = null;

        // Mask 0x5 joins the title-model bit and the invalidateAll bit. A null title model leaves
        // titleModelText null, and that null is passed to setText.
        if ((dirtyFlags & 0x5L) != 0) {
                if (titleModel != null) {
                    // read titleModel.text
                    titleModelText = titleModel.getText();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            app.adapters.BindingAdapters.setText(this.labelView, titleModelText);
        }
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
    public void invalidateAll() {
        synchronized(this) {
                // Example: right after construction the flags hold 0x4, and 0x4 & 0x5 is non-zero,
                // so the label is written even if no title model was set.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
}
