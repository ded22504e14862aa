/*
 * Creates dialogs and bottom sheets, inflates a layout into them and sizes them. The data-bound
 * and plain inflate paths both compute a width with getMaxWidth for a regular dialog and pass 0
 * for a bottom sheet. setContent treats 0 as keeping the sheet's own sizing.
 */
package app.dialog;

import app.res.BaseActivity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.fenvaza.mallcomm.Helpers.DisplayUtils;
import com.fenvaza.mallcomm.R;

public abstract class DialogUtils {
    public static void setContent(Dialog dialog, View view, int width) {
        dialog.setContentView(view);
        // Width 0 stops right after setting the content, leaving layout params and the window
        // untouched.
        if (width == 0) return;
        // The view's params are changed only when it has params at this point.
        if (view.getLayoutParams() != null)
            view.getLayoutParams().width = width;

        if (dialog.getWindow() != null) {
            // The width is fixed, the height wraps the content, and the window is centered on
            // screen.
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.CENTER);
        }
    }


    public static ViewDataBinding bindDialog(BaseActivity activity, Dialog dialog, int layoutId)
    {
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, layoutId, null, false);
        // Bottom sheets get 0 so they keep their full-width sheet behavior.
        int width = !(dialog instanceof BottomSheetDialog) ? getMaxWidth(activity) : 0;
        setContent(dialog, binding.getRoot(), width);
        return binding;
    }

    public static Dialog createDialog(BaseActivity activity)
    {
        Dialog dialog = new Dialog(activity, R.style.DialogStyle);
        // No title bar; back-press cancelling is on by default, and callers may turn it off later.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        return dialog;
    }

    public static BottomSheetDialog createBottomSheet(BaseActivity activity)
    {
        BottomSheetDialog dialog = new BottomSheetDialog(activity, R.style.BottomSheetDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        return dialog;
    }

    public static int getMaxWidth(BaseActivity activity)
    {
        Rect rectangle = new Rect();
        Window window = activity.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
        // The shorter side of the visible frame is capped at 400dp, then scaled by 0.9. For
        // example, a 1080×2200 px frame at 2.75 density caps at 1100 px, min gives 1080, times 0.9
        // gives 972.
        return (int)((float)Math.min(Math.min(rectangle.width(), rectangle.height()), (int)DisplayUtils.dpToPx(400f, activity)) * 0.9f);
    }

    public static View inflateDialog(BaseActivity activity, Dialog dialog, int layoutId)
    {
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogLayout = inflater.inflate(layoutId, null);
        // Same width rule as bindDialog, but for a plain inflated view.
        int width = (dialog instanceof BottomSheetDialog) ? 0 : getMaxWidth(activity);
        setContent(dialog, dialogLayout, width);
        return dialogLayout;
    }
}
