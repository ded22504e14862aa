/*
 * Shows a category's alert title and message in a one-button dialog and reports dismissal through
 * an optional callback.
 */
package com.fenvaza.mallcomm.Helpers;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import app.content.Category;

import com.fenvaza.mallcomm.R;

public abstract class DialogHelper {
  interface DismissCallback {
    void onDismiss();
  }


  /**
   * Shows a dialog with the category's heading and message.
   */
  public static boolean showDialog(Activity activity, Category category) {
    return showDialogWithCallback(activity, category, null);
  }


  /**
   * The dialog is shown only when activity, category and title are non-null and the message is
   * non-empty; otherwise, or if no dialog is created, the callback runs at once and false is
   * returned, so a caller waiting on onDismiss still hears back.
   */
  public static boolean showDialogWithCallback(Activity activity, Category category, DismissCallback callback) {
    if (activity != null && category != null && category.alertTitle != null && category.alertMessage != null && category.alertMessage.length() > 0) {
      Dialog dialog = AlertDialogs.createTextDialog(activity, category.alertTitle, category.alertMessage, false, activity.getString(R.string.Ok), (i, which) -> {
        onDialogButton(callback, i, which);
      });
      if (dialog != null) {
        dialog.show();
        return true;
      }
    }
    if (callback != null) {
      callback.onDismiss();
    }
    return false;
  }


  /**
   * Runs the callback for the OK button; the dialog and button arguments are not used.
   */
  private static void onDialogButton(DismissCallback callback, DialogInterface dialog, int which) {
    if (callback != null) {
      callback.onDismiss();
    }
  }

}
