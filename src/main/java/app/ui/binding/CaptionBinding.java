/*
 * Binds a caption model's text into a single text view inside a linear layout. setCaption stores
 * the model and raises bit 0x1 in dirtyFlags, and invalidateAll raises 0x2. On the next pass,
 * executeBindings copies and clears those bits under the lock and, when either is set, writes the
 * model's text through BindingAdapters.setText.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import app.adapters.BindingAdapters;
import listitems.ButtonLabelModel;
import listitems.CaptionItem;

public class CaptionBinding extends TextViewBinding {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIdMap = null;
    private final LinearLayout container;
    /**
     * Bit 0x1 marks a new caption and bit 0x2 a full rebind; the constructor's invalidateAll
     * replaces this all-ones start value with 0x2.
     */
    private long dirtyFlags = -1L;

    public CaptionBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The root layout is slot 0 and the text view slot 1, so mapBindings is asked for 2 slots.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, viewIdMap));
    }
    private CaptionBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.fenvaza.mallcomm.views.CustomFontTextView) bindings[1]
                );
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.text.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags under the lock means a setter that runs during this pass
        // raises fresh bits for another pass, and its change is not lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ButtonLabelModel viewModel = this.viewModel;
        java.lang.String viewModelB = null;

        // Example: after setCaption the flags are 0x1, and 0x1 & 0x3 is nonzero, so the text is
        // read; 0x2 left by invalidateAll passes the same test.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null model leaves the text null, so the text view is cleared rather than
                // keeping old text.
                if (viewModel != null) {
                    // read viewModel.getText()
                    viewModelB = viewModel.getText();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            BindingAdapters.setText(this.text, viewModelB);
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 3 is the caption; any other id returns false so the caller knows it was not
        // handled.
        if (3 == variableId) {
            setCaption((CaptionItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCaption(CaptionItem Caption) {
        viewModel = Caption;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed to the superclass is 0, so no observable fields are
        // registered and there is no field change to react to.
        return false;
    }
}
