/*
 * Binds an HtmlContentItem to a frame that holds a web view and a progress bar. Those two views
 * carry ids but no bound values, so they are found by id and handed to the superclass. On a new
 * item or a full pass, executeBindings passes the root frame and the item to
 * HtmlContentItem.bindHtml; nothing is observed, so only setSettings and invalidateAll lead to a
 * new pass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvaza.mallcomm.R;
import com.fenvaza.mallcomm.views.NoHorizontallScrollWebView;

import app.content.HtmlContentItem;

/**
 * The web page of a stream item's details: hands the frame and the HtmlContentItem to
 * HtmlContentItem.bindHtml, which loads the item's page into the web view. Dirty bits: 0x1 item,
 * 0x2 full invalidation.
 */
public class ItemStreamDetailsWebviewBinding extends AbstractWebViewBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views mapped by id rather than by bound expressions: the web view to slot 1 and the progress
     * bar to slot 2, which the constructor casts in that order.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.web_view, 1);
        sViewsWithIds.put(R.id.progress_bar, 2);
    }

    private final FrameLayout mboundView0;
    private long mDirtyFlags = -1L;

    public ItemStreamDetailsWebviewBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots in all: the root frame at 0 plus the two id-mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemStreamDetailsWebviewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (NoHorizontallScrollWebView) bindings[1]
            , (ProgressBar) bindings[2]
        );
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (3 != variableId) {
            return false;
        }
        setSettings((HtmlContentItem) variable);
        return true;
    }

    public void setSettings(HtmlContentItem settings) {
        this.settings = settings;
        synchronized (this) {
            // Set under the same lock executeBindings uses to take and clear the flags, so a
            // change during a pass is not lost.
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
            mDirtyFlags = 0L;
        }
        // Mask 0x3 is a new item or a full pass; the item is passed on even when null.
        if ((dirtyFlags & 0x3L) != 0) {
            HtmlContentItem.bindHtml(this.mboundView0, this.settings);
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
            // Replaces any pending bits rather than adding to them; nothing is lost, because 0x2
            // alone satisfies the only mask here.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
