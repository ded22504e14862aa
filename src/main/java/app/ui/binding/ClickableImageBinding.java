/*
 * Binds a dialog layout to a DialogPresenter, showing or hiding a close image and spacer and
 * setting child clipping on the dialog's container and frame. setViewModel stores the presenter,
 * marks bit 0x1 in mDirtyFlags and requests a rebind; invalidateAll sets bit 0x2 instead.
 * executeBindings later takes and clears those bits under the same lock and pushes the presenter's
 * values to the views. The only state shared between setters and the binding pass is mDirtyFlags,
 * always read or written inside synchronized(this), plus the inherited viewModel field.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.dialog.DialogPresenter;

import com.fenvaza.mallcomm.R;
import com.fenvaza.mallcomm.dialogs.DialogFrameLayout;
import com.fenvaza.mallcomm.views.DrawableImageView;

public class ClickableImageBinding extends DialogBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Lists the one view that has an id but no binding expression, so mapBindings puts the
        // spacer-id view into slot 5 of the bindings array; the constructor passes slot 5 on to
        // the base class as its root view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.clickable_spacer, 5);
    }
    // views
    @NonNull
    private final DrawableImageView image;
    @NonNull
    private final Space spacer;
    // listeners
    private ClickListener clickListener;

    // dirty flag
    private  long mDirtyFlags = -1L;

    public ClickableImageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree into 6 slots (0 to 5), and the private constructor then
        // picks each view out by its fixed slot index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ClickableImageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the dialog frame, 1 the container, 4 the frame and 5 the spacer-id view. The
        // local field count is 0 because no observable is watched, which is why onFieldChange can
        // simply return false.
        super(bindingComponent, root, 0
            , (View) bindings[5]
            , (LinearLayout) bindings[1]
            , (FrameLayout) bindings[4]
            , (DialogFrameLayout) bindings[0]
            );
        // Clearing the tags after mapping leaves the views without the layout tags that
        // mapBindings used to find them.
        this.container.setTag(null);
        this.frame.setTag(null);
        this.dialogFrame.setTag(null);
        this.image = (DrawableImageView) bindings[2];
        this.image.setTag(null);
        this.spacer = (Space) bindings[3];
        this.spacer.setTag(null);
        setRootTag(root);
        // Invalidating at the end of construction makes the first binding pass write every view,
        // even before any presenter is set.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: any earlier bit is replaced by 0x2, which the 0x3 mask
                // in executeBindings covers, so a full pass follows.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    @SuppressWarnings("RedundantIfStatement")
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether from a presenter change or a full invalidation, counts as
            // pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 9 is the only one this binding accepts; any other id returns false, leaving
        // the variable unset.
        if (9 == variableId) {
            setViewModel((DialogPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable DialogPresenter viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding are told that property 9 changed before the rebind is
        // scheduled.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags under the lock means a setter called during this pass
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DialogPresenter viewModel = this.viewModel;
        boolean viewModelCancelable = false;
        android.view.View.OnClickListener viewModelClickListener = null;
        boolean viewModelClipChildren = false;
        // viewModel.cancelable ? View.VISIBLE : View.GONE
        int viewModelCancelableAndroidViewViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0x3L) != 0) {


                // With a null presenter every value keeps its default: cancelable false, so the
                // image and spacer become GONE, the click listener is null and clipping is turned
                // off.
                if (viewModel != null) {
                    viewModelCancelable = viewModel.isCancelable();
                    // One ClickListener is created on first use and reused on later passes;
                    // setValue returns it only for a non-null presenter.
                    viewModelClickListener = (((clickListener == null) ? (clickListener = new ClickListener()) : clickListener).setValue(viewModel));
                    viewModelClipChildren = viewModel.dismiss();
                }
            // Bits 0x8 and 0x4 record which branch of cancelable was taken; nothing later in this
            // method reads them.
            if ((dirtyFlags & 0x3L) != 0) {
                if (viewModelCancelable) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // Example: isCancelable() returning true gives View.VISIBLE for both the image and
                // the spacer; false gives View.GONE, hiding both.
                viewModelCancelableAndroidViewViewVISIBLEViewGONE = ((viewModelCancelable) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The container and the frame both take their clipChildren and clipToPadding settings
            // from the single boolean read from the presenter's dismiss().
            this.container.setClipChildren(viewModelClipChildren);
            this.container.setClipToPadding(viewModelClipChildren);
            this.frame.setClipChildren(viewModelClipChildren);
            this.frame.setClipToPadding(viewModelClipChildren);
            // A null listener removes any click handler set by an earlier pass.
            this.image.setOnClickListener(viewModelClickListener);
            this.image.setVisibility(viewModelCancelableAndroidViewViewVISIBLEViewGONE);
            this.spacer.setVisibility(viewModelCancelableAndroidViewViewVISIBLEViewGONE);
        }
    }

    // Listener Stub Implementations
    public static class ClickListener implements android.view.View.OnClickListener{
        /**
         * Holds the presenter given in the most recent setValue call; onClick forwards to it.
         */
        private DialogPresenter viewModel;
        public ClickListener setValue(DialogPresenter viewModel) {
            this.viewModel = viewModel;
            // Returning null for a null presenter means the image gets no listener at all rather
            // than one that would call through a null reference.
            return viewModel == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Reached only while attached to the image, which happens only after setValue received
            // a non-null presenter.
            this.viewModel.onCancel(arg0) ;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are registered, so there is never a change to react to.
        return false;
    }
}
