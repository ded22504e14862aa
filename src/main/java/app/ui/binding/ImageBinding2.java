/*
 * Binds an AppCompatImageView through ImageAdapters.bindImage, running it again when a model is
 * set or the binding is invalidated. setVariable and setImageModel only raise dirty bit 0x1 and
 * request a rebind. executeBindings then calls bindImage with the constant 0 whenever bit 0x1 or
 * 0x2 is set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

public class ImageBinding2 extends BaseBinding {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViews = null;
    // views
    private final androidx.appcompat.widget.AppCompatImageView imageView;
    // dirty flag
    private long dirtyFlags = -1;

    public ImageBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // A single-entry bindings array: index 0 is the image view.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViews));
    }

    private ImageBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0);
        this.imageView = (androidx.appcompat.widget.AppCompatImageView) bindings[0];
        this.imageView.setTag(null);
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 3 is accepted; any other id returns false.
        if (3 == variableId) {
            app.ordering.viewmodel.ImageModel.class.cast(variable);
            setImageModel(null);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setImageModel(app.ordering.viewmodel.ImageModel ImageModel) {
        // Bit 0x1 is set under the lock, so a concurrent executeBindings either takes it in its
        // copy or leaves it for the next pass.
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Mask 0x3 covers both the model bit and the full-rebind bit set by invalidateAll.
        if ((dirtyFlags & 0x3L) != 0) {
            app.image.ImageAdapters.bindImage(this.imageView, 0);
        }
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
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is the full-rebind bit, so the first pass after construction calls bindImage.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
