/*
 * Binds a CardActionModel to a clickable action row: the row's text and click handler come from
 * the model, while its background and the icon's visibility follow the Boolean in the model's
 * flagged LiveData. executeBindings registers that LiveData as observed local field 0, so a value
 * change flows through onFieldChange and onLiveDataChanged into dirty bit 0x1 and triggers another
 * pass. Setting the model raises bit 0x4 and invalidateAll sets 0x8; each group of outputs is
 * refreshed only when a bit it depends on is set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import app.list.ItemDelegate;

public class CardActionBinding extends BaseHandlerBinding {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViews = null;
    // views
    private final androidx.appcompat.widget.AppCompatImageView actionIcon;
    private final android.widget.LinearLayout actionLayout;
    private final com.fenvaza.mallcomm.views.CustomFontTextView actionText;
    private final android.widget.FrameLayout frameLayout;
    // holder for static inner classes
    private ClickListener clickListener;
    // dirty flag
    private long dirtyFlags = -1;

    public CardActionBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViews));
    }

    private CardActionBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // A local field count of 1 reserves the single observable slot used for the flagged
        // LiveData.
        super(bindingComponent, root, 1);
        this.frameLayout = (android.widget.FrameLayout) bindings[0];
        this.frameLayout.setTag(null);
        this.actionLayout = (android.widget.LinearLayout) bindings[1];
        this.actionLayout.setTag(null);
        this.actionText = (com.fenvaza.mallcomm.views.CustomFontTextView) bindings[2];
        this.actionText.setTag(null);
        this.actionIcon = (androidx.appcompat.widget.AppCompatImageView) bindings[3];
        this.actionIcon.setTag(null);
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 5 goes to setHandler and id 3 to setCardModel; any other id returns false.
        if (5 == variableId) {
            setHandler((ItemDelegate) variable);
        }
        else if (3 == variableId) {
            setCardModel((app.action.CardActionModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setCardModel(app.action.CardActionModel CardModel) {
        // Only the model bit is set; the flagged LiveData is fetched again from the new model on
        // the next pass, because mask 0xd includes 0x4.
        this.cardModel = CardModel;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public void setHandler(ItemDelegate Handler) {
        // Stores the handler without setting a dirty bit or requesting a rebind; executeBindings
        // never reads it.
        this.handler = Handler;
    }

    private boolean onLiveDataChanged(androidx.lifecycle.MutableLiveData LiveData, int fieldId) {
        // Any fieldId other than 0 returns false, so such notifications do not dirty the binding.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    // Marks only the LiveData bit; returning true tells the base class to request
                    // a rebind.
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the flagged LiveData, is observed; any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onLiveDataChanged((androidx.lifecycle.MutableLiveData) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String cardModelGetActionText1String = null;
        app.action.CardActionModel cardModel = this.cardModel;
        androidx.lifecycle.LiveData cardModelGetFlagged2 = null;
        int cardModelGetFlaggedJavaLangBooleanTrueBgColorInt = 0;
        ClickListener cardModelOnClickAndroidViewViewOnClickListener = null;
        boolean cardModelGetFlaggedJavaLangBooleanTrue = false;
        boolean cardModelGetFlaggedJavaLangBooleanTrue2 = false;
        app.text.DisplayText cardModelGetActionText = null;
        int cardModelGetFlaggedViewVISIBLEViewINVISIBLE = 0;
        java.lang.Boolean cardModelGetFlaggedGetValueJavaLangBooleanCastCastResultJavaLangBoolean = null;

        // Mask 0xd means a LiveData change, a new model or a full rebind. For example, when
        // flagged posts TRUE only bit 0x1 is set, so the background and icon are refreshed while
        // the text and click listener, which sit under mask 0xc, are left alone.
        if ((dirtyFlags & 0xdL) != 0) {
                if (cardModel != null) {
                    // read cardModel.getFlagged()
                    cardModelGetFlagged2 = cardModel.getFlagged();
                }
            // This is called even with null, which drops any LiveData observed before, so a
            // replaced model's LiveData stops driving this row.
            updateLiveDataRegistration(0, cardModelGetFlagged2);

                // read cardModel.getFlagged().getValue()
                cardModelGetFlaggedGetValueJavaLangBooleanCastCastResultJavaLangBoolean = (java.lang.Boolean) (cardModelGetFlagged2 != null ? cardModelGetFlagged2.getValue() : null);
                // safeUnbox turns a null value, or a missing LiveData, into false; the row then
                // gets the transparent background and an invisible icon.
                cardModelGetFlaggedJavaLangBooleanTrue = androidx.databinding.ViewDataBinding.safeUnbox(cardModelGetFlaggedGetValueJavaLangBooleanCastCastResultJavaLangBoolean);
                cardModelGetFlaggedJavaLangBooleanTrue2 = androidx.databinding.ViewDataBinding.safeUnbox(cardModelGetFlaggedGetValueJavaLangBooleanCastCastResultJavaLangBoolean);
            if((dirtyFlags & 0xdL) != 0) {
                if(cardModelGetFlaggedJavaLangBooleanTrue) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0xdL) != 0) {
                if(cardModelGetFlaggedJavaLangBooleanTrue2) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

                // read cardModel.getFlagged().getValue() ? Color.parseColor("#EFEFEF") : Color.TRANSPARENT
                cardModelGetFlaggedJavaLangBooleanTrueBgColorInt = ((cardModelGetFlaggedJavaLangBooleanTrue) ? (android.graphics.Color.parseColor("#EFEFEF")) : (android.graphics.Color.TRANSPARENT));

                // read cardModel.getFlagged().getValue() ? View.VISIBLE : View.INVISIBLE
                cardModelGetFlaggedViewVISIBLEViewINVISIBLE = ((cardModelGetFlaggedJavaLangBooleanTrue2) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        // Mask 0xc means only a new model or a full rebind refreshes the text and the listener.
        // With a null model, or a null DisplayText from getActionText, the text becomes null; a
        // null model also clears the listener.
        if ((dirtyFlags & 0xcL) != 0) {
                if (cardModel != null) {
                    // read cardModel::onClick
                    cardModelOnClickAndroidViewViewOnClickListener = (((clickListener == null) ? (clickListener = new ClickListener()) : clickListener).setValue(cardModel));
                    // read cardModel.getActionText()
                    cardModelGetActionText = cardModel.getActionText();
                }

                if (cardModelGetActionText != null) {
                    // read cardModel.getActionText().getText()
                    cardModelGetActionText1String = cardModelGetActionText.getText();
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.actionLayout.setOnClickListener(cardModelOnClickAndroidViewViewOnClickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.actionText, cardModelGetActionText1String);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // The chosen color int is wrapped in a drawable before it is set as the row
            // background. INVISIBLE hides the icon but keeps its space in the layout.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.actionLayout, androidx.databinding.adapters.Converters.convertColorToDrawable(cardModelGetFlaggedJavaLangBooleanTrueBgColorInt));
            this.actionIcon.setVisibility(cardModelGetFlaggedViewVISIBLEViewINVISIBLE);
        }
    }
    // Listener Stub Implementations
    public static class ClickListener implements android.view.View.OnClickListener{
        /**
         * One listener is created lazily and reused; setValue swaps its model on each pass.
         */
        private app.action.CardActionModel model;
        public ClickListener setValue(app.action.CardActionModel value) {
            this.model = value;
            // A null model yields null, which removes the row's listener.
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the model's onClick.
            this.model.onClick(arg0);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any bit is set, such as the initial -1 or a pending 0x1 from the
            // LiveData.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 alone passes both 0xd and 0xc, so every value is recomputed and written.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }
}
