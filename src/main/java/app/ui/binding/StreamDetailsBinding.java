/*
 * Shows a stream item as an HTML body in a web content view, with an included title layout, inside
 * a linear container. setStreamDetails raises bit 0x1 and invalidateAll raises 0x2. When either
 * bit is set, executeBindings reads the body, applies it through WebContentView.applyHtml and
 * hands the same model to the title include. The include is then always flushed, and invalidation,
 * pending checks and the lifecycle owner are forwarded to it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import app.content.ItemModel;

public class StreamDetailsBinding extends WebContentBinding2 {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewIdMap;
    private final AbstractStreamDetailsBinding titleBinding;
    private final LinearLayout container;
    private long dirtyFlags = -1L;

    public StreamDetailsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Three slots: 0 is the container, 1 the web view and 2 the title include.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewIdMap));
    }
    private StreamDetailsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.fenvaza.mallcomm.views.WebContentView) bindings[1]
                );
        this.webView.setTag(null);
        this.titleBinding = (AbstractStreamDetailsBinding) bindings[2];
        setContainedBinding(this.titleBinding);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ItemModel webModel = this.webModel;
        java.lang.String webModelGetBody = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null model leaves the body null, and the title include also receives the null
                // model.
                if (webModel != null) {
                    // read webModel.getBody()
                    webModelGetBody = webModel.getBody();
                }
        }
        // Example: after setStreamDetails the flags are 0x1, and 0x1 & 0x3 is nonzero, so the body
        // is applied and the title updated.
        if ((dirtyFlags & 0x3L) != 0) {

            com.fenvaza.mallcomm.views.WebContentView.applyHtml(this.webView, webModelGetBody);
            this.titleBinding.setStreamDetails(webModel);
        }
        // This runs even with no local bits, so changes set directly on the include are still
        // flushed.
        androidx.databinding.ViewDataBinding.executeBindingsOn(titleBinding);
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L;
        }
        // Invalidating the include keeps a full rebind from leaving its views stale.
        titleBinding.invalidateAll();
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (titleBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        titleBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 3 is the stream model; other ids return false.
        if (3 == variableId) {
            setStreamDetails((app.content.ItemModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setStreamDetails(app.content.ItemModel StreamDetails) {
        webModel = StreamDetails;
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
    static {
        includes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        // The single include is registered under the root at position 0 with binding slot 2 and
        // its layout resource id.
        includes.setIncludes(0, new String[] {"item_stream_details_title"}, new int[] {2}, new int[] {2131493117});
        viewIdMap = null;
    }
}
