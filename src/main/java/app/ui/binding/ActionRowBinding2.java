/*
 * Binds an ActionMessageItem onto a row of four text views: a title, a message and two buttons
 * that share one background and text color. Setting the item or invalidating records bits in
 * mDirtyFlags and requests a rebind. executeBindings then takes and clears those bits under the
 * lock, reads the item's getters and pushes the results into the views. Two reusable listener
 * objects route clicks on labelSecond to onConfirm and clicks on labelFirst to onDismiss of the
 * item bound last. No observable fields are tracked, so a change inside the item only shows after
 * the item is set again or everything is invalidated.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.Nullable;

import app.dialog.ActionMessageItem;

public class ActionRowBinding2 extends BaseTextBinding5  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    
    private final android.widget.LinearLayout rootLayout;
    
    /**
     * Holds the bound item and forwards a click on its view to onConfirm. One instance is created
     * lazily and reused for every later item.
     */
    public static class LeftClickListener implements android.view.View.OnClickListener{
        private ActionMessageItem value;
        public LeftClickListener setValue(ActionMessageItem value) {
            this.value = value;
            // Returning null for a null item makes the caller hand setOnClickListener a null
            // listener, which clears click handling instead of keeping a listener with no target.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onConfirm(arg0); 
        }
    }

    public static class RightClickListener implements android.view.View.OnClickListener{
        private ActionMessageItem value;
        public RightClickListener setValue(ActionMessageItem value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onDismiss(arg0); 
        }
    }

    private LeftClickListener leftClickHandler;
    private RightClickListener rightClickHandler;
    /**
     * Starts with every bit set, so hasPendingBindings is true before the first pass; the
     * constructor's invalidateAll then replaces it with 0x2. Bit 0x1 means a new item was set.
     */
    private long mDirtyFlags = -1L;

    public ActionRowBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings collects five views from the inflated tree into an array indexed 0–4. Index
        // 0 is the LinearLayout root and indexes 1–4 become the four labels.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActionRowBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.fenvaza.mallcomm.views.CustomFontTextView) bindings[3]
            , (com.fenvaza.mallcomm.views.CustomFontTextView) bindings[4]
            , (com.fenvaza.mallcomm.views.CustomFontTextView) bindings[2]
            , (com.fenvaza.mallcomm.views.CustomFontTextView) bindings[1]
            );
        this.labelFirst.setTag(null);
        this.labelSecond.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.labelThird.setTag(null);
        this.labelFourth.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings writes all four labels even if no
        // item is ever set.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only variable id 3 is accepted; any other id returns false, telling the caller this
        // layout has no such variable.
        boolean variableSet = true;
        if (3 == variableId) {
            setItemModel((ActionMessageItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItemModel(@Nullable app.dialog.ActionMessageItem ItemModel) {
        this.itemModel = ItemModel;
        synchronized(this) {
            // The lock guards mDirtyFlags against the swap in executeBindings. The bit is OR-ed so
            // that a pending invalidateAll bit survives.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags in one locked step means a change made while the views
            // are being written sets fresh bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemModelTitle = null;
        int labelFirstGetValue = 0;
        java.lang.String itemModelMessage = null;
        android.graphics.drawable.Drawable itemModelBackground = null;
        LeftClickListener labelSecondAndroidViewViewOnClickListener = null;
        RightClickListener labelFirstAndroidViewViewOnClickListener = null;
        app.dialog.ActionMessageItem itemModel = this.itemModel;

        // Mask 0x3 covers the item bit and the invalidateAll bit, so either one refreshes all
        // views. With a null item the locals keep their defaults: null text, null background,
        // color 0 and null listeners.
        if ((dirtyFlags & 0x3L) != 0) {
                if (itemModel != null) {
                    // read itemModel.title
                    itemModelTitle = itemModel.getTitle();
                    // read itemModel.createBackground()
                    itemModelBackground = itemModel.createBackground();
                    // read itemModel.getActionTextRes()
                    labelFirstGetValue = itemModel.getActionTextRes();
                    // read itemModel.message
                    itemModelMessage = itemModel.getMessage();
                }

                if (itemModel != null) {
                    // read (itemModel)::onConfirm
                    labelSecondAndroidViewViewOnClickListener = (((leftClickHandler == null) ? (leftClickHandler = new LeftClickListener()) : leftClickHandler).setValue(itemModel));
                    // read (itemModel)::onDismiss
                    labelFirstAndroidViewViewOnClickListener = (((rightClickHandler == null) ? (rightClickHandler = new RightClickListener()) : rightClickHandler).setValue(itemModel));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.labelFirst, itemModelBackground);
            this.labelFirst.setTextColor(labelFirstGetValue);
            this.labelFirst.setOnClickListener(labelFirstAndroidViewViewOnClickListener);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.labelSecond, itemModelBackground);
            this.labelSecond.setTextColor(labelFirstGetValue);
            this.labelSecond.setOnClickListener(labelSecondAndroidViewViewOnClickListener);
            app.adapters.BindingAdapters.setText(this.labelThird, itemModelMessage);
            app.adapters.BindingAdapters.setText(this.labelFourth, itemModelTitle);
        }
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
                // This is an assignment, not an OR, so bit 0x1 is replaced by the full-refresh
                // bit. executeBindings treats 0x2 like 0x1 because both fall under mask 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
