/*
 * Binds a MessageItem to a row of three text views inside a LinearLayout: a title, a message and
 * an action view whose background, text color and click handler come from the item. Setting the
 * item or invalidating raises a bit in dirtyFlags and requests a rebind. executeBindings later
 * takes and clears those bits under the instance lock and pushes all five values to the views in
 * one pass. Clicks on the action view reach MessageItem.onConfirm through a single reused
 * ClickListener.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import app.dialog.MessageItem;

public class ActionRowBinding extends BaseTextBinding4 {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViews = null;
    // views
    private final LinearLayout container;
    // holder for static inner classes
    private ClickListener mControllerOnClickAndroidViewViewOnClickListener;
    // dirty flag
    private long dirtyFlags = -1;

    public ActionRowBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The 4 is the size of the bindings array that mapBindings fills: index 0 is the
        // LinearLayout and indexes 1 to 3 are the text views.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViews));
    }

    private ActionRowBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The array order differs from the super parameter order: index 3 is the action view, 2
        // the message view and 1 the title view.
        super(bindingComponent, root, 0, (com.fenvaza.mallcomm.views.CustomFontTextView) bindings[3]
            ,(com.fenvaza.mallcomm.views.CustomFontTextView) bindings[2]
            ,(com.fenvaza.mallcomm.views.CustomFontTextView) bindings[1]
            );
        // Each mapped view's tag is cleared once its reference is held in a field.
        this.actionView.setTag(null);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.messageView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        // rebind dirty flags
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only id 3 is accepted; any other id returns false. The cast throws ClassCastException if
        // something other than a MessageItem is passed.
        if (3 == variableId) {
            setActionModel((MessageItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setActionModel(MessageItem ActionModel) {
        // The field is written before the flag, so the rebind that follows reads the new item;
        // notifyPropertyChanged uses the same id 3 that setVariable routes.
        this.viewModel = ActionModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (local field count 0), so no change callback ever
        // marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags under the lock means bits set by a setter during the
        // rebind are kept for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String viewModelTitle = null;
        ActionRowBinding.ClickListener viewModelConfirmViewAndroidGraphicsDrawableDrawable = null;
        int viewModelGetActionTextResInt = 0;
        android.graphics.drawable.Drawable viewModelCreateBackground = null;
        java.lang.String viewModelGetMessageJavaLangStringViewModelGetMessage = null;
        MessageItem viewModel = this.viewModel;

        // Mask 0x3 covers both bits. With a null item the locals keep their defaults, so both
        // texts and the background become null, the text color becomes 0 and the click listener is
        // removed.
        if ((dirtyFlags & 0x3L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getTitle()
                    viewModelTitle = viewModel.getTitle();
                    // read viewModel::onConfirm
                    viewModelConfirmViewAndroidGraphicsDrawableDrawable = (((mControllerOnClickAndroidViewViewOnClickListener == null) ? (mControllerOnClickAndroidViewViewOnClickListener = new ActionRowBinding.ClickListener()) : mControllerOnClickAndroidViewViewOnClickListener).setValue(viewModel));
                    // read viewModel.getMessage()
                    viewModelGetMessageJavaLangStringViewModelGetMessage = viewModel.getMessage();
                    // read viewModel.createBackground()
                    viewModelCreateBackground = viewModel.createBackground();
                    // read viewModel.getActionTextRes()
                    viewModelGetActionTextResInt = viewModel.getActionTextRes();
                }
        }
        // The same 0x3 test guards the writes; the int returned by getActionTextRes is passed
        // unchanged to setTextColor.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.actionView, viewModelCreateBackground);
            this.actionView.setTextColor(viewModelGetActionTextResInt);
            this.actionView.setOnClickListener(viewModelConfirmViewAndroidGraphicsDrawableDrawable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageView, viewModelGetMessageJavaLangStringViewModelGetMessage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, viewModelTitle);
        }
    }
    // Listener Stub Implementations
    public static class ClickListener implements android.view.View.OnClickListener{
        /**
         * Holds the item from the latest setValue; one listener instance is reused across rebinds.
         */
        private MessageItem viewModel;
        /**
         * Returns null for a null item, so setOnClickListener receives null and the action view's
         * listener is cleared.
         */
        public ClickListener setValue(MessageItem value) {
            this.viewModel = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to onConfirm; it is only attached while setValue holds a
            // non-null item.
            this.viewModel.onConfirm(arg0);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit, including the initial -1, reports work still pending.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns 0x2 rather than ORing it, because the full-rebind bit already satisfies mask
            // 0x3 on its own.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
