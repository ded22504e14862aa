/*
 * Sets the visibility of three icons from a BadgeViewModel's three LiveData fields. Each field is
 * registered as its own observed slot, 0, 1 and 2 in that order. When one emits, onFieldChange
 * turns its slot into the matching dirty bit, and executeBindings recomputes only that icon. A new
 * model or a full pass recomputes all three. Hidden icons use GONE, so they take no space in the
 * row.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.fenvaza.mallcomm.views.DrawableImageView;

import app.content.BadgeViewModel;
import app.content.ItemStatusValue;

/**
 * The indicator icons of a stream row: the first shows while the item is a favourite, the second
 * while it is unread, the third while the user likes it. The three states are observed. Dirty
 * bits: 0x1 favourite state, 0x2 read state, 0x4 like state, 0x8 model, 0x10 full invalidation.
 */
public class ItemStreamRowIndicatorsBinding extends IconBarBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public ItemStreamRowIndicatorsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ItemStreamRowIndicatorsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed fields, one for each LiveData.
        super(bindingComponent, root, 3
            , (DrawableImageView) bindings[1]
            , (DrawableImageView) bindings[2]
            , (DrawableImageView) bindings[3]
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.firstIcon.setTag(null);
        this.secondIcon.setTag(null);
        this.thirdIcon.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (3 != variableId) {
            return false;
        }
        setBadgeViewModel((BadgeViewModel) variable);
        return true;
    }

    @Override
    public void setBadgeViewModel(BadgeViewModel model) {
        this.badgeViewModel = model;
        synchronized (this) {
            // Bit 0x8 is in every mask below, so a new model re-registers all three LiveData and
            // recomputes every icon.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0 to 2 with property id 0 are the LiveData emissions; slot n sets bit 1 << n, for
        // example slot 2, the like state, sets 0x4.
        if (localFieldId < 0 || localFieldId > 2 || fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        BadgeViewModel model = this.badgeViewModel;
        // Each LiveData is null when no model is set; registering null below stops observing that
        // slot, and the icon is hidden.
        MutableLiveData<Boolean> favouriteState = model != null ? model.favouriteState : null;
        MutableLiveData<Boolean> readState = model != null ? model.readState : null;
        MutableLiveData<ItemStatusValue> likeState = model != null ? model.likeState : null;
        // 0x19 is the favourite bit 0x1 plus the model bit 0x8 and the full-pass bit 0x10; the
        // next two masks follow the same pattern with 0x2 and 0x4.
        if ((dirtyFlags & 0x19L) != 0) {
            updateLiveDataRegistration(0, favouriteState);
            // safeUnbox turns a null Boolean into false, so a favourite state with no value hides
            // the icon.
            boolean favourite = favouriteState != null && safeUnbox(favouriteState.getValue());
            this.firstIcon.setVisibility(favourite ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            updateLiveDataRegistration(1, readState);
            // An item without a read record has no value and shows no unread mark.
            boolean unread = readState != null && readState.getValue() != null && !readState.getValue();
            this.secondIcon.setVisibility(unread ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            updateLiveDataRegistration(2, likeState);
            // Compared by identity with the enum constant, so a null value or any other status
            // hides the icon.
            boolean liked = likeState != null && likeState.getValue() == ItemStatusValue.Liked;
            this.thirdIcon.setVisibility(liked ? View.VISIBLE : View.GONE);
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
            // 0x10 alone is enough for a full pass, since it is in all three masks.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }
}
