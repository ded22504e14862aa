/*
 * Shows one ActionViewModel's AwardRecord as a row: the award type's icon, the giver member's name
 * and the reason. The root's click listener is a lambda set once in the constructor, and it reads
 * this.model when clicked, so a new model needs no new listener. Of the two variables, the model
 * sets a dirty bit and requests a rebind. The ItemDelegate handler is stored and announced without
 * either.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.fenvaza.mallcomm.views.CustomFontTextView;
import com.fenvaza.mallcomm.views.WebImageView;

import app.awards.model.AwardRecord;
import app.list.ItemDelegate;
import app.rewards.items.ActionViewModel;

/**
 * One award a member received, in the list of awards of one type: the type's icon, the giver's
 * name and the reason; a tap opens the award. Dirty bits: 0x1 model, 0x2 full invalidation.
 */
public class ItemAwardsReceivedAwardRowBinding extends BaseActionBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout mboundView0;
    private final WebImageView imageView;
    private final CustomFontTextView titleView;
    private final CustomFontTextView subtitleView;
    private long mDirtyFlags = -1L;

    public ItemAwardsReceivedAwardRowBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ItemAwardsReceivedAwardRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.imageView = (WebImageView) bindings[1];
        this.imageView.setTag(null);
        this.titleView = (CustomFontTextView) bindings[2];
        this.titleView.setTag(null);
        this.subtitleView = (CustomFontTextView) bindings[3];
        this.subtitleView.setTag(null);
        setRootTag(root);
        // The lambda reads the field on each click, so it follows later setModel calls; with no
        // model the click is ignored.
        this.mboundView0.setOnClickListener(view -> {
            if (this.model != null) {
                this.model.onClick(view);
            }
        });
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 3 is the model and id 5 the handler; any other id returns false.
        if (3 == variableId) {
            setModel((ActionViewModel) variable);
        } else if (5 == variableId) {
            setHandler((ItemDelegate) variable);
        } else {
            return false;
        }
        return true;
    }

    public void setModel(ActionViewModel model) {
        this.model = model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public void setHandler(ItemDelegate handler) {
        // The delegate binds nothing in this row; it is kept for the base class.
        this.handler = handler;
        // No dirty bit is set and no rebind requested, since executeBindings reads nothing from
        // the handler.
        notifyPropertyChanged(5);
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
        ActionViewModel model = this.model;
        // Example: after setModel the flags are 0x1 and all three views are rewritten. A model
        // without a record gives a null URL and null texts.
        if ((dirtyFlags & 0x3L) != 0) {
            AwardRecord record = model != null ? model.getRecord() : null;
            // The type is checked before getIcon, so a record without a type shows a null image
            // URL.
            String icon = record != null && record.getType() != null ? record.getType().getIcon() : null;
            // A record without a giver leaves the title null.
            String giver = record != null && record.getGiver() != null ? record.getGiver().getMember().name() : null;
            WebImageView.setImageUrl(this.imageView, icon);
            TextViewBindingAdapter.setText(this.titleView, giver);
            TextViewBindingAdapter.setText(this.subtitleView, record != null ? record.getReason() : null);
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
            // Assigned rather than OR-ed, because 0x2 alone rewrites all three views.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
