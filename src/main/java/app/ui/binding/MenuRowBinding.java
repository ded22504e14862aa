/*
 * Binds a menu row of four LinearLayouts, two icons and four text views to a FormUtils item model.
 * It reserves four LiveData slots whose changes set bits 0x1–0x8 through onFieldChange; a new item
 * model sets 0x10 and invalidateAll sets 0x20. executeBindings pairs each slot bit with those two
 * bits to decide which registrations, texts, visibilities and width links to refresh. The three
 * ClickDispatcher listeners are attached only on a full invalidation.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.Nullable;

public class MenuRowBinding extends BaseTwoTextBinding implements app.ui.click.ClickDispatcher.ClickCallback {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * containerA receives the field-width link and containerB follows the second label's
     * visibility. containerC and containerD carry click listeners.
     */
    private final android.widget.LinearLayout containerA;
    private final android.widget.LinearLayout containerB;
    private final android.widget.LinearLayout containerC;
    private final com.fenvaza.mallcomm.views.DrawableImageView iconOne;
    private final android.widget.LinearLayout containerD;
    private final com.fenvaza.mallcomm.views.DrawableImageView iconTwo;
    private final com.fenvaza.mallcomm.views.CustomFontTextView labelOne;
    private final com.fenvaza.mallcomm.views.CustomFontTextView labelTwo;
    /**
     * Each listener is created once in the constructor and never replaced, which is why
     * executeBindings sets them only under the invalidateAll bit.
     */
    private final android.view.View.OnClickListener secondClickListener;
    private final android.view.View.OnClickListener thirdClickListener;
    private final android.view.View.OnClickListener firstClickListener;
    /**
     * Bit layout: 0x1–0x8 are the four LiveData slots, 0x10 the item model and 0x20 a full
     * invalidation. The starting value of -1 keeps everything dirty until the first pass.
     */
    private long mDirtyFlags = -1L;

    public MenuRowBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Ten views are collected. Indexes 3 and 6 become firstText and secondText in the base
        // class, and the rest are kept here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private MenuRowBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four local field slots are reserved, matching onChangeState0 to onChangeState3.
        super(bindingComponent, root, 4
            , (com.fenvaza.mallcomm.views.CustomFontTextView) bindings[3]
            , (com.fenvaza.mallcomm.views.CustomFontTextView) bindings[6]
            );
        this.firstText.setTag(null);
        this.secondText.setTag(null);
        this.containerA = (android.widget.LinearLayout) bindings[0];
        this.containerA.setTag(null);
        this.containerB = (android.widget.LinearLayout) bindings[1];
        this.containerB.setTag(null);
        this.containerC = (android.widget.LinearLayout) bindings[2];
        this.containerC.setTag(null);
        this.iconOne = (com.fenvaza.mallcomm.views.DrawableImageView) bindings[4];
        this.iconOne.setTag(null);
        this.containerD = (android.widget.LinearLayout) bindings[5];
        this.containerD.setTag(null);
        this.iconTwo = (com.fenvaza.mallcomm.views.DrawableImageView) bindings[7];
        this.iconTwo.setTag(null);
        this.labelOne = (com.fenvaza.mallcomm.views.CustomFontTextView) bindings[8];
        this.labelOne.setTag(null);
        this.labelTwo = (com.fenvaza.mallcomm.views.CustomFontTextView) bindings[9];
        this.labelTwo.setTag(null);
        setRootTag(root);
        // Each dispatcher gets this binding and a distinct source id of 1, 2 or 3. They are built
        // after the views are collected and before invalidateAll, so the first binding pass can
        // attach them.
        secondClickListener = new app.ui.click.ClickDispatcher(this, 2);
        thirdClickListener = new app.ui.click.ClickDispatcher(this, 3);
        firstClickListener = new app.ui.click.ClickDispatcher(this, 1);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot n maps to dirty bit 1 << n, so slot 0 maps to 0x1 and slot 3 to 0x8.
        switch (localFieldId) {
            case 0 :
                return onChangeState0((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 1 :
                return onChangeState1((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 2 :
                return onChangeState2((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 3 :
                return onChangeState3((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeState0(androidx.lifecycle.MutableLiveData object, int fieldId) {
        // Only field id 0 counts as a change. Returning true tells the base class that a rebind is
        // needed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeState1(androidx.lifecycle.MutableLiveData object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeState2(androidx.lifecycle.MutableLiveData object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeState3(androidx.lifecycle.MutableLiveData object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setItemModel((app.ordering.viewmodel.FormUtils) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItemModel(@Nullable app.ordering.viewmodel.FormUtils ItemModel) {
        this.formUtils = ItemModel;
        synchronized(this) {
            // Bit 0x10 is part of every sub-mask in executeBindings except 0x20, so a new model
            // refreshes each registration, text, visibility and the width link. It does not
            // reattach the click listeners.
            mDirtyFlags |= 0x10L;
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
        java.lang.String labelFirstLabelText = null;
        java.lang.String labelSecondLabelText = null;
        app.ordering.viewmodel.FormUtils model = null;
        java.lang.String labelOneLabelText = null;
        int labelTwoGoneIntegerValue = 0;
        int iconTwoGoneIntegerValue = 0;
        java.lang.Boolean labelTwoAttributeLabelPreserveText = null;
        int labelOneGoneIntegerValue = 0;
        int iconOneGoneIntegerValue = 0;
        boolean labelTwoVisible = false;

        // 0x3f is the union of all six bits. Each inner test pairs one slot bit with 0x30; for
        // example, 0x34 is slot 2 plus the model and invalidate bits.
        if ((dirtyFlags & 0x3fL) != 0) {
                if ((dirtyFlags & 0x31L) != 0) {
                    updateLiveDataRegistration(0, null);
                }
                if ((dirtyFlags & 0x32L) != 0) {
                    updateLiveDataRegistration(1, null);
                }
                if ((dirtyFlags & 0x34L) != 0) {
                    updateLiveDataRegistration(2, null);
                }
                // read itemModel
                model = formUtils;

                if ((dirtyFlags & 0x38L) != 0) {
                    updateLiveDataRegistration(3, null);
                    // safeUnbox turns a null Boolean into false, so the row takes its hidden
                    // layout when no value is present.
                    labelTwoVisible = safeUnbox(labelTwoAttributeLabelPreserveText);
                    if ((dirtyFlags & 0x38L) != 0) {
                        if (labelTwoVisible) {
                                dirtyFlags |= 0x80L;
                                dirtyFlags |= 0x200L;
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                                dirtyFlags |= 0x100L;
                                dirtyFlags |= 0x400L;
                        }
                    }

                    // the labels are gone when hidden, the icons only swap between visible and invisible
                    labelTwoGoneIntegerValue = ((labelTwoVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    iconTwoGoneIntegerValue = ((labelTwoVisible) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                    labelOneGoneIntegerValue = ((labelTwoVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // iconOne is inverted relative to iconTwo: true makes iconOne INVISIBLE and
                    // iconTwo VISIBLE, and false does the opposite. Exactly one icon shows, and
                    // both keep their space.
                    iconOneGoneIntegerValue = ((labelTwoVisible) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
                }
        }
        if ((dirtyFlags & 0x34L) != 0) {
            app.adapters.BindingAdapters.setText(this.firstText, labelFirstLabelText);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            app.adapters.BindingAdapters.setText(this.secondText, labelSecondLabelText);
        }
        if ((dirtyFlags & 0x30L) != 0) {
            // Runs only for a new model (0x10) or a full invalidation (0x20), since no LiveData
            // slot feeds the width link.
            app.ordering.viewmodel.FormUtils.linkFieldWidths(this.containerA, model);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            // containerB and labelTwo share one value, so hiding the label also collapses its
            // container.
            this.containerB.setVisibility(labelTwoGoneIntegerValue);
            this.iconOne.setVisibility(iconOneGoneIntegerValue);
            this.iconTwo.setVisibility(iconTwoGoneIntegerValue);
            this.labelOne.setVisibility(labelOneGoneIntegerValue);
            this.labelTwo.setVisibility(labelTwoGoneIntegerValue);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // Only the invalidateAll bit attaches the listeners; a plain model change leaves the
            // ones already set in place.
            this.containerC.setOnClickListener(firstClickListener);
            this.containerD.setOnClickListener(secondClickListener);
            this.labelTwo.setOnClickListener(thirdClickListener);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            app.adapters.BindingAdapters.setText(this.labelOne, labelOneLabelText);
        }
    }

    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Example: after construction the flags are 0x20, which matches 0x3f, 0x30, 0x31,
                // 0x32, 0x34, 0x38 and 0x20. So every block runs once, including listener
                // attachment.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }
}
