/*
 * Binds a SectionHeader to the title row of a give-award step. setHeader stores the header, sets
 * bit 0x1 and requests a rebind. The scheduled executeBindings pass writes the title and subtitle,
 * and hides the subtitle view when the subtitle is null. The dirty flags are shared between the
 * setter and the pass, and are only touched under the binding's lock.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.fenvaza.mallcomm.views.CustomFontTextView;

import app.models.SectionHeader;

/**
 * The title row of a give-award step: the title and, when the header has one, the line under it.
 * Dirty bits: 0x1 header, 0x2 full invalidation.
 */
public class ItemAwardsStepTitleBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout mboundView0;
    private final CustomFontTextView titleView;
    private final CustomFontTextView subtitleView;
    protected SectionHeader header;
    private long mDirtyFlags = -1L;

    public ItemAwardsStepTitleBinding(DataBindingComponent bindingComponent, View root) {
        // Three marked views: the root, the title and the subtitle, at indices 0 to 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemAwardsStepTitleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleView = (CustomFontTextView) bindings[1];
        this.titleView.setTag(null);
        this.subtitleView = (CustomFontTextView) bindings[2];
        this.subtitleView.setTag(null);
        setRootTag(root);
        // Sets only 0x2, so the first pass writes both texts and the subtitle's visibility even
        // before a header is set.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any id other than 3 returns false, so the header is the only variable set through here.
        if (3 != variableId) {
            return false;
        }
        setHeader((SectionHeader) variable);
        return true;
    }

    public void setHeader(SectionHeader header) {
        // Stored before the dirty bit is set, so the pass that requestRebind schedules reads the
        // new header.
        this.header = header;
        synchronized (this) {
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
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flags under the lock lets a setHeader during the pass set
            // its bit again, which leads to another pass.
            mDirtyFlags = 0L;
        }
        SectionHeader header = this.header;
        // Mask 0x3 means either a new header or a full refresh; the whole row is redone in both
        // cases.
        if ((dirtyFlags & 0x3L) != 0) {
            // Read once, so the text and the visibility below are based on the same value.
            String subtitle = header != null ? header.getSubtitle() : null;
            TextViewBindingAdapter.setText(this.titleView, header != null ? header.getTitle() : null);
            TextViewBindingAdapter.setText(this.subtitleView, subtitle);
            // Only null hides the line. Example: a subtitle of null gives GONE, and so does a null
            // header; an empty string "" gives VISIBLE with no text.
            this.subtitleView.setVisibility(subtitle != null ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: a pending 0x1 is dropped, and mask 0x3 still covers it
            // through 0x2.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
