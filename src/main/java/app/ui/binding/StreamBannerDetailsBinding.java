/*
 * Builds a stream details screen from two included layouts, a banner and a title, plus an image
 * container. setStreamBannerItem raises bit 0x1 and invalidateAll raises 0x2. When either bit is
 * set, executeBindings passes the same item to the banner include, to StreamBannerItem.bindImage
 * with the root container, and to the title include. It then always runs both includes' pending
 * bindings. Invalidation, pending checks and the lifecycle owner are also forwarded to both
 * includes.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.fenvaza.mallcomm.R;

import app.content.StreamBannerItem;

public class StreamBannerDetailsBinding extends ImageBaseBinding {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewIdMap;
    private final FontTextBinding bannerBinding;
    private final LinearLayout container;
    private final AbstractStreamDetailsBinding titleBinding;
    private long dirtyFlags = -1L;

    public StreamBannerDetailsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Four slots: 0 is the root container, 1 and 2 are the includes, and 3 is the
        // details_view_cards view found by id.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewIdMap));
    }
    private StreamBannerDetailsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
                );
        this.bannerBinding = (FontTextBinding) bindings[1];
        setContainedBinding(this.bannerBinding);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.titleBinding = (AbstractStreamDetailsBinding) bindings[2];
        setContainedBinding(this.titleBinding);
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
        StreamBannerItem item = this.item;
        // Example: after setStreamBannerItem the flags are 0x1 and 0x1 & 0x3 is nonzero, so all
        // three targets receive the item, even when it is null.
        if ((dirtyFlags & 0x3L) != 0) {

            this.bannerBinding.setModel(item);
            StreamBannerItem.bindImage(this.container, item);
            this.titleBinding.setStreamDetails(item);
        }
        // The includes are flushed after they receive the item, so they show it in this same pass;
        // they run even when this binding had no bits set.
        androidx.databinding.ViewDataBinding.executeBindingsOn(bannerBinding);
        androidx.databinding.ViewDataBinding.executeBindingsOn(titleBinding);
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L;
        }
        // A full rebind here also has to rebind both includes' own views.
        bannerBinding.invalidateAll();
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
        // Pending work in either include counts here too, since it is flushed in this binding's
        // pass.
        if (bannerBinding.hasPendingBindings()) {
            return true;
        }
        if (titleBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        bannerBinding.setLifecycleOwner(lifecycleOwner);
        titleBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (3 == variableId) {
            setStreamBannerItem((app.content.StreamBannerItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setStreamBannerItem(app.content.StreamBannerItem StreamBannerItem) {
        item = StreamBannerItem;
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
        includes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        // Under the root at position 0, the banner include takes slot 1 and the title include slot
        // 2, each with its layout resource id.
        includes.setIncludes(0, new String[] {"item_stream_details_important_banner", "item_stream_details_title"}, new int[] {1, 2}, new int[] {2131493112, 2131493117});
        viewIdMap = new SparseIntArray();
        // Maps the details_view_cards id to slot 3.
        viewIdMap.put(R.id.details_view_cards, 3);
    }
}
