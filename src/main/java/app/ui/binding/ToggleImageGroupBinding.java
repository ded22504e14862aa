/*
 * Binds a row of three toggle image views to an item state model. The first two toggles show the
 * like and dislike flags of a like-state LiveData and are shown or hidden by a rating-state
 * LiveData; the third shows a favourite-state LiveData and takes drawables and tints from the
 * model's color scheme. The three LiveData are observed in slots 0 to 2 and set bits 0x1, 0x2 and
 * 0x4; setState sets 0x8 and invalidateAll 0x10. Clicks go through ClickDispatcher back to
 * onClick, which forwards them to the model.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.content.BaseItemViewModel;
import app.content.ItemModel;
import app.content.ItemStatus;
import app.content.ItemStatusValue;
import app.ui.click.ClickDispatcher;
import app.model.ColorScheme;

import com.fenvaza.mallcomm.views.ToggleImageView;

public class ToggleImageGroupBinding extends AbstractToggleBinding implements ClickDispatcher.ClickCallback {
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    private static final SparseIntArray VIEW_IDS = null;
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x10.
     */
    private long mDirtyFlags = -1L;
    // views
    private final LinearLayout mboundView0;
    // listeners
    private final View.OnClickListener mCallback1;
    /**
     * Each ClickDispatcher carries a source id that onClick switches on.
     */
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback3;

    public ToggleImageGroupBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, VIEW_IDS));
    }

    private ToggleImageGroupBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields, one per observed LiveData; the root layout is slot 0 and the toggles
        // come from slots 1 to 3.
        super(bindingComponent, root, 3
                , (com.fenvaza.mallcomm.views.ToggleImageView) bindings[2]
                , (com.fenvaza.mallcomm.views.ToggleImageView) bindings[1]
                , (com.fenvaza.mallcomm.views.ToggleImageView) bindings[3]
        );
        // initialize views
        this.toggleFirst.setTag(null);
        this.toggleSecond.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.toggleThird.setTag(null);

        // bind to root view
        setRootTag(root);
        // listeners
        this.mCallback1 = new ClickDispatcher(this, 1);
        // Source ids pair with onClick: 1 calls onSecondToggleClick, 2 onFirstToggleClick, 3
        // onThirdToggleClick; which view gets which callback is decided in executeBindings.
        this.mCallback3 = new ClickDispatcher(this, 3);
        this.mCallback2 = new ClickDispatcher(this, 2);
        // Sets 0x10, the only bit that attaches the click listeners, so the first pass wires all
        // three toggles.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots follow the registrations in executeBindings: 0 like state, 1 favourite state, 2
        // rating state.
        switch (localFieldId) {
            case 0:
                return onChangeVisible((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 1:
                return onChangeSelected((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 2:
                return onChangeEnabled((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        return false;
    }

    private boolean onChangeVisible(androidx.lifecycle.MutableLiveData liveData, int fieldId) {
        switch (fieldId) {
            // Only field id 0, a change of the LiveData value, marks the bit and asks for a
            // rebind.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeSelected(androidx.lifecycle.MutableLiveData liveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeEnabled(androidx.lifecycle.MutableLiveData liveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 3 belongs to this layout; other ids return false.
        if (3 == variableId) {
            setState((ItemModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setState(ItemModel State) {
        this.mState = State;
        synchronized (this) {
            mDirtyFlags |= 0x8;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Cleared under the lock so changes arriving mid-pass are kept for the next pass.
            mDirtyFlags = 0;
        }
        // field value declarations
        BaseItemViewModel stateFlag = mState;
        ItemStatus ratingStateGetValue = null;
        boolean likeStateGetValueFirst = false;
        boolean likeStateGetValueSecond = false;
        Boolean favouriteStateGetValue = null;
        int drawableNormal = 0;
        int drawableToggled = 0;
        int tintNormal = 0;
        int tintToggled = 0;
        int toggleFirstVisibility = 0;
        int toggleSecondVisibility = 0;

        // 0x1F is every input bit, so the whole read block is skipped when nothing changed.
        if ((dirtyFlags & 0x1FL) != 0) {
            // Read on its own change, a new model or invalidation; a null model, LiveData or value
            // leaves both flags false, so both toggles show untoggled.
            if ((dirtyFlags & 0x19L) != 0) { // likeState
                androidx.lifecycle.LiveData likeStateFlag = stateFlag != null ? stateFlag.likeState : null;
                updateLiveDataRegistration(0, likeStateFlag);
                ItemStatusValue likeStateGetValue = likeStateFlag != null ? (ItemStatusValue) likeStateFlag.getValue() : null;
                if (likeStateGetValue != null) {
                    likeStateGetValueFirst = likeStateGetValue.isLiked();
                    likeStateGetValueSecond = likeStateGetValue.isDisliked();
                }
            }

            // The color scheme is a plain getter, not LiveData, so it is reread only on a new
            // model or invalidation; changes inside the scheme are not observed. With a null
            // scheme all four values stay 0.
            if ((dirtyFlags & 0x18L) != 0) { // colorScheme
                ColorScheme colorSchemeFlag = stateFlag != null ? stateFlag.getColorScheme() : null;
                if (colorSchemeFlag != null) {
                    drawableNormal = colorSchemeFlag.getDrawableNormal();
                    tintToggled = colorSchemeFlag.getTintToggled();
                    tintNormal = colorSchemeFlag.getTintNormal();
                    drawableToggled = colorSchemeFlag.getDrawableToggled();
                }
            }

            if ((dirtyFlags & 0x1AL) != 0) { // favouriteState
                androidx.lifecycle.LiveData favouriteStateFlag = stateFlag != null ? stateFlag.getFavouriteState() : null;
                updateLiveDataRegistration(1, favouriteStateFlag);
                if (favouriteStateFlag != null) {
                    favouriteStateGetValue = (Boolean) favouriteStateFlag.getValue();
                }
            }

            // Example: a rating with isLike true and isDislike false gives visibility 0 (VISIBLE)
            // for the first toggle and 8 (GONE) for the second; a null rating hides both.
            final long ratingFlag = dirtyFlags & 0x1CL;
            if (ratingFlag != 0) { // ratingState
                androidx.lifecycle.LiveData ratingStateFlag = stateFlag != null ? stateFlag.ratingState : null;
                updateLiveDataRegistration(2, ratingStateFlag);
                if (ratingStateFlag != null) {
                    ratingStateGetValue = (ItemStatus) ratingStateFlag.getValue();
                }
                boolean firstVisible = false;
                boolean secondVisible = false;
                if (ratingStateGetValue != null) {
                    firstVisible = ratingStateGetValue.isLike();
                    secondVisible = ratingStateGetValue.isDislike();
                }
                if (ratingFlag != 0) {
                    dirtyFlags |= firstVisible ? 0x40L : 0x20L;
                }
                if ((dirtyFlags & 0x1CL) != 0) {
                    dirtyFlags |= secondVisible ? 0x100L : 0x80L;
                }
                // set view visibility
                toggleFirstVisibility = firstVisible ? 0 : 8;
                toggleSecondVisibility = secondVisible ? 0 : 8;
            }
        }

        if ((dirtyFlags & 0x19L) != 0) { // likeState
            ToggleImageView.setToggled(this.toggleFirst, likeStateGetValueFirst);
            ToggleImageView.setToggled(this.toggleSecond, likeStateGetValueSecond);
        }
        // Only invalidation sets 0x10, so listeners are attached on the first pass and after each
        // invalidateAll, not on a model swap; the callbacks read mState at click time instead.
        if ((dirtyFlags & 0x10L) != 0) {
            // The first toggle gets source id 2 and the second id 1, which onClick maps to
            // onFirstToggleClick and onSecondToggleClick respectively.
            this.toggleFirst.setOnClickListener(mCallback2);
            this.toggleSecond.setOnClickListener(mCallback1);
            this.toggleThird.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x1CL) != 0) { // ratingState
            this.toggleFirst.setVisibility(toggleFirstVisibility);
            this.toggleSecond.setVisibility(toggleSecondVisibility);
        }
        if ((dirtyFlags & 0x18L) != 0) { // colorScheme
            this.toggleThird.setDrawableNormal(drawableNormal);
            this.toggleThird.setDrawableToggled(drawableToggled);
            ToggleImageView.setTintNormal(this.toggleThird, tintNormal);
            ToggleImageView.setTintToggled(this.toggleThird, tintToggled);
        }
        if ((dirtyFlags & 0x1AL) != 0) { // favouriteState
            // The favourite value stays boxed, so a null value reaches setToggled unchanged.
            ToggleImageView.setToggled(this.toggleThird, favouriteStateGetValue);
        }
    }

    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // Reads mState at click time, so a click after setState reaches the new model; with no
        // model the click does nothing.
        switch (sourceId) {
            case 1: {
                BaseItemViewModel stateFlag = mState;
                if (stateFlag != null) {
                    stateFlag.onSecondToggleClick();
                }
                break;
            }
            case 2: {
                BaseItemViewModel stateFlag = mState;
                if (stateFlag != null) {
                    stateFlag.onFirstToggleClick();
                }
                break;
            }
            case 3: {
                BaseItemViewModel stateFlag = mState;
                if (stateFlag != null) {
                    stateFlag.onThirdToggleClick();
                }
                break;
            }
        }
    }
}
