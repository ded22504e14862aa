/*
 * Binds an item model to a details block: title and subtitle text, title visibility, and two
 * included layouts, a hotbar and indicators, that receive the same model. setStreamDetails raises
 * a dirty bit and requests a rebind. executeBindings writes the text views, forwards the model,
 * then flushes both includes in the same pass. Lifecycle owner, invalidation and pending-work
 * checks are all passed on to the includes, so the three bindings update together.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.adapters.BindingAdapters;
import app.content.ItemModel;
import com.fenvaza.mallcomm.views.TouchDelegateParentLinearLayout;

public class StreamDetailsBinding6 extends AbstractStreamDetailsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The includes sit inside the root view at index 0, and their bindings land at indices 3
        // and 4. The title and subtitle are at 2 and 1, giving five slots in all.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[] {"item_stream_details_hotbar", "item_stream_details_indicators"},
            new int[] {3, 4}, new int[] {2131493110, 2131493113});
        sViewsWithIds = null;
    }

    /**
     * Bit 0x1 marks new details and 0x2 a full invalidation. Bits 0x4 and 0x8 only record the
     * visibility branch in the local copy.
     */
    private long mDirtyFlags = -1L;

    private final AbstractToggleBinding hotbarInclude;
    private final TouchDelegateParentLinearLayout detailsContainer;
    private final StatusBaseBinding indicatorsInclude;

    public StreamDetailsBinding6(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.hotbarInclude.setLifecycleOwner(lifecycleOwner);
        this.indicatorsInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setStreamDetails((ItemModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStreamDetails(ItemModel StreamDetails) {
        super.details = StreamDetails;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String detailsTitleId = null;
        ItemModel details = super.details;
        int titleVisibility = 0;
        CharSequence detailsSubTitleId = null;
        boolean titleVisible = false;

        // Example: details whose isTitleVisible returns false give 0x1, so the title text is set
        // and then hidden with GONE. A null model leaves every value at its default, so the text
        // is null and the title is hidden.
        if ((dirtyFlags & 0x3L) != 0) {



                if (details != null) {
                    detailsSubTitleId = details.getSubtitle();
                    detailsTitleId = details.getTitle();
                    titleVisible = details.isTitleVisible();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(titleVisible) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                titleVisibility = ((titleVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        if ((dirtyFlags & 0x3L) != 0) {
            BindingAdapters.setText(this.titleView, detailsTitleId);
            this.titleView.setVisibility(titleVisibility);
            BindingAdapters.setText(this.subtitleView, detailsSubTitleId);
            // The includes receive the same object, null included, whenever this binding's model
            // changes or it is fully invalidated.
            hotbarInclude.setState(details);
            indicatorsInclude.setStatus(details);
        }
        // Flushes each include now, so their views reflect the forwarded model before this pass
        // ends.
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.hotbarInclude);
        androidx.databinding.ViewDataBinding.executeBindingsOn(this.indicatorsInclude);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either include counts as pending for this binding.
        if (hotbarInclude.hasPendingBindings()) {
            return true;
        }
        if (indicatorsInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        hotbarInclude.invalidateAll();
        indicatorsInclude.invalidateAll();
        requestRebind();
    }

    /**
     * Text views come from indices 2 (title) and 1 (subtitle), the container from 0 and the
     * includes from 3 and 4. Each include is registered as contained before invalidateAll
     * schedules the first pass.
     */
    private StreamDetailsBinding6(DataBindingComponent bindingComponent, View root, Object[] bindings) {
            super(bindingComponent, root, 0
            , (com.fenvaza.mallcomm.views.CustomFontTextView) bindings[2]
            , (com.fenvaza.mallcomm.views.CustomFontTextView) bindings[1]
            );
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.hotbarInclude = (AbstractToggleBinding) bindings[3];
        setContainedBinding(this.hotbarInclude);
        this.detailsContainer = (com.fenvaza.mallcomm.views.TouchDelegateParentLinearLayout) bindings[0];
        this.detailsContainer.setTag(null);
        this.indicatorsInclude = (StatusBaseBinding) bindings[4];
        setContainedBinding(this.indicatorsInclude);
        setRootTag(root);
        invalidateAll();
    }

}
