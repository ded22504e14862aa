/*
 * Hosts a DialogItem inside a wrapper layout, shown either as a centered dialog or as a bottom
 * sheet. show and showBottomSheet attach the item and, on the first call only, build the dialog,
 * bind the wrapper to this presenter and place the item's view in its frame; later calls only
 * reshow it. swapItem detaches the current item and puts a new item's view into the same frame.
 * dismiss2 detaches the item and closes the window. cancelable is read through isCancelable and
 * keepOpen is returned by dismiss(); neither is applied to the Dialog here.
 */
package app.dialog;

import app.res.BaseActivity;

import android.app.Dialog;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.fenvaza.mallcomm.R;
import com.fenvaza.mallcomm.dialogs.DialogFrameLayout;

import java.util.Objects;

public class DialogPresenter {

    private DialogFrameLayout frameLayout;
    private Dialog dialog;
    private ViewDataBinding binding;
    private boolean cancelable = true;
    private boolean keepOpen = false;
    private DialogItem item;


    public static DialogPresenter create(DialogItem item) {
        return new DialogPresenter(item);
    }

    protected DialogPresenter(DialogItem item) {
        this.item = item;
    }

    /**
     * Closes nothing; it only reports the keepOpen flag.
     */
    public boolean dismiss() {
        return this.keepOpen;
    }

    /**
     * Does nothing before a dialog exists. The item is detached first, so its later dismiss or
     * swap calls no longer reach this presenter.
     */
    public void dismiss2() {
        if (this.dialog != null) {
            this.item.setPresenter(null);
            this.dialog.cancel();
            this.dialog.dismiss();
        }
    }

    /**
     * The wrapper's cancel action goes to the item, so an item such as CommentItem can ask for
     * confirmation before it closes.
     */
    public void onCancel(View view) {
        this.item.onCancel(view);
    }

    public void swapItem(DialogItem item) {
        // Before show, the swap is ignored entirely and the old item stays.
        if (this.dialog == null) return;
        this.item.setPresenter(null);
        this.item = item;
        this.item.setPresenter(this);
        // frameLayout and binding are set together in show, so after a show this check passes.
        if (frameLayout == null || binding == null) return;
        frameLayout.setContent(this.item.createView(dialog.getContext(), Objects.requireNonNull(binding.getLifecycleOwner())));
    }

    public DialogPresenter setKeepOpen(boolean keep) {
        this.keepOpen = keep;
        return this;
    }

    public void show(BaseActivity activity) {
        this.item.setPresenter(this);
        // The first call fixes the dialog kind; calling showBottomSheet after show reuses the
        // centered dialog.
        if (this.dialog == null) {
            this.dialog = DialogUtils.createDialog(activity);
            // Outside touches never close it; closing goes through the item's cancel or dismiss
            // logic.
            this.dialog.setCanceledOnTouchOutside(false);
            this.binding = DialogUtils.bindDialog(activity, this.dialog, R.layout.dialog_wrapper);
            this.binding.setVariable(9, this);        // binding variable id of the presenter
            this.binding.setLifecycleOwner(activity);
            this.binding.executePendingBindings();

            this.frameLayout = binding.getRoot().findViewById(R.id.frame_dialog);
            frameLayout.setContent(this.item.createView(this.dialog.getContext(), Objects.requireNonNull(this.binding.getLifecycleOwner())));
        }
        this.dialog.show();
    }


    public void showBottomSheet(BaseActivity activity) {
        this.item.setPresenter(this);
        if (this.dialog == null) {
            this.dialog = DialogUtils.createBottomSheet(activity);
            this.dialog.setCanceledOnTouchOutside(false);
            this.binding = DialogUtils.bindDialog(activity, this.dialog, R.layout.bottom_sheet_wrapper);
            this.binding.setVariable(9, this);        // binding variable id of the presenter
            this.binding.setLifecycleOwner(activity);
            this.binding.executePendingBindings();

            this.frameLayout = binding.getRoot().findViewById(R.id.frame_dialog);
            frameLayout.setContent(this.item.createView(this.dialog.getContext(), Objects.requireNonNull(this.binding.getLifecycleOwner())));
        }
        this.dialog.show();
    }

    public boolean isCancelable() {
        return cancelable;
    }

    /**
     * Returns this so it can be chained between create and show.
     */
    public DialogPresenter setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

}
