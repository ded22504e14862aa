/*
 * Holds the views of an image row, looked up by id: an image container, a spinner, an overlay
 * image and a text view. It also accepts a category as overlay state. executeBindings writes
 * nothing to these views and only clears dirtyFlags. setOverlayState stores the value without
 * raising a bit or requesting a rebind.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import com.fenvaza.mallcomm.R;

public class ImageOverlayBinding extends ProgressCardBinding {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    private long dirtyFlags = -1L;

    public ImageOverlayBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Five slots: slot 0 is the root row and slots 1 to 4 come from viewIdMap.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewIdMap));
    }
    private ImageOverlayBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is image_view, 0 the row, 3 image_overlay, 2 spinner and 4 text, in the order the
        // superclass constructor takes them.
        super(bindingComponent, root, 0
                , (android.widget.FrameLayout) bindings[1]
                , (android.widget.LinearLayout) bindings[0]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
                , (android.widget.TextView) bindings[4]
                );
        this.row.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
                dirtyFlags = 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Setting 0x2 makes hasPendingBindings report true until the next executeBindings
            // clears the flags.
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
        // Id 2 is the overlay state; other ids return false.
        if (2 == variableId) {
            setOverlayState((app.content.Category) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setOverlayState(app.content.Category OverlayState) {
        this.status = OverlayState;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    static {
        // Maps each layout view id to its binding slot so mapBindings can place it.
        viewIdMap.put(R.id.image_view, 1);
        viewIdMap.put(R.id.spinner, 2);
        viewIdMap.put(R.id.image_overlay, 3);
        viewIdMap.put(R.id.text, 4);
    }
}
