/*
 * Binds a stream model to a layout with a title text, a web content view that renders the body,
 * and an included title layout that receives the same model. The included binding is linked as a
 * child: invalidation, pending-work checks and the lifecycle owner are forwarded to it.
 * executeBindings ends by running the child's pending bindings. Only two bits exist, 0x1 for a new
 * model and 0x2 for invalidate-all, and no LiveData is observed.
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

import app.content.StreamViewModel;

import com.fenvaza.mallcomm.R;
import com.fenvaza.mallcomm.views.CustomFontTextView;
import com.fenvaza.mallcomm.views.WebContentView;

public class StreamDetailsBinding3 extends WebContentBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    static {
        // Sized for the four views of this layout.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
    // Declares one included layout under the view at slot 0, and places its binding in slot 3.
    sIncludes.setIncludes(0, new String[] {"item_stream_details_title"}, new int[] {3}, new int[] {R.layout.item_stream_details_title});
    }
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final AbstractStreamDetailsBinding titleInclude;
    @NonNull
    private final LinearLayout rootLayout;
    /* flag mapping
        0x1L: content
        0x2L: invalidate all
    */
    private long dirtyFlags = -1;

    public StreamDetailsBinding3(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private StreamDetailsBinding3(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        // There are zero observable local fields. The web view (slot 2) and the title text (slot
        // 1) are passed to the base class.
        super(bindingComponent, root, 0, (WebContentView) bindings[2], (CustomFontTextView) bindings[1]);
        this.webView.setTag(null);
        this.titleInclude = (AbstractStreamDetailsBinding) bindings[3];
        // Links the include as a binding contained in this one.
        setContainedBinding(this.titleInclude);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        // The include is invalidated too, so both render fully on the next pass.
        titleInclude.invalidateAll();
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include counts as pending work for this binding.
        if (titleInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the include observes its LiveData with the same lifecycle owner as
        // this binding.
        titleInclude.setLifecycleOwner(lifecycleOwner);
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 3 stores the model in the content field. Other ids return false.
        if (3 == variableId) {
            setViewModel((StreamViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable StreamViewModel ViewModel) {
        this.content = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        StreamViewModel content = this.content;
        long contentFlags = dirtyFlags & 0x3L;
        java.lang.String contentTitle = null;
        java.lang.String contentBody = null;
        // A null model leaves body and title null. Those nulls are still applied below, which
        // clears the views.
        if (contentFlags != 0 && content != null) {
            contentBody = content.getBody();
            contentTitle = content.getTitle();
        }

                if (contentFlags != 0) {
                    WebContentView.applyHtml(this.webView, contentBody);
                    // The include receives the model itself, even when it is null.
                    this.titleInclude.setStreamDetails(content);
                    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, contentTitle);
                }
        // Runs even when this binding had no dirty bits, so changes pending only in the include
        // still reach its views.
        ViewDataBinding.executeBindingsOn(titleInclude);
    }
}
