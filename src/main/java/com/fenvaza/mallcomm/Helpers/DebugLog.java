/*
 * Keeps an in-memory rolling log of timestamped debug lines and shows it in a three-button dialog.
 * log() records a line only while isEnabled() returns true, and it also sends the line to AppLog.
 * showDialog() prints the shared list into a scrollable, selectable text view. Its buttons clear
 * the log (after a confirming second click), copy the shown text to the clipboard, or close the
 * dialog.
 */
package com.fenvaza.mallcomm.Helpers;

import app.res.BaseActivity;

import app.ui.binding.AbstractThreeButtonBinding;

import app.dialog.DialogUtils;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.View;

import com.fenvaza.mallcomm.R;

import java.util.LinkedList;

import app.util.ToastUtils;

public abstract class DebugLog {

    public static boolean isEnabled() {
        return false; // used to turn on/off devel log
    }

    /**
     * Raw list of formatted String lines, oldest first, shared by log() and showDialog(); it stays
     * null until the first line is logged or the log is cleared.
     */
    private static LinkedList logLines = null;

    static void setLogLines(LinkedList lines) {
        logLines = lines;
    }
    public static void log(String tag, String message) {
        if (isEnabled()) {
            AppLog.debug(tag, message);

            if (logLines == null) {
                logLines = new LinkedList();
            }
            // Each line already ends in a newline, so showDialog can append lines back to back
            // with no separator.
            logLines.add(MallHelper.createMillisDateFormat().format(System.currentTimeMillis()) + " " + tag + " -- " + message + "\n");
            // Once the 501st line is added the oldest one is dropped, so the list never holds more
            // than 500 lines.
            if (logLines.size() > 500) {
                logLines.removeFirst();
            }
        }
    }

    public static void showDialog(BaseActivity activity) {
        if (activity == null) return;
        try {

            final Dialog dialog = DialogUtils.createDialog(activity);
            AbstractThreeButtonBinding binding = (AbstractThreeButtonBinding) DialogUtils.bindDialog(activity, dialog, R.layout.dialog_three_button);

            binding.messageView.setHorizontallyScrolling(true);
            binding.messageView.setVerticalScrollBarEnabled(true);
            binding.messageView.setMovementMethod(new ScrollingMovementMethod());
            binding.messageView.setText("");
            if (logLines != null) {
                // The cast is unchecked and relies on log() adding only Strings.
                for (String line : (LinkedList<String>)logLines) {
                    binding.messageView.append(line);
                }
            }
            binding.messageView.setTextIsSelectable(true);

            // Clearing takes two clicks within 5000 ms: clicks at t=0 and t=3000 clear the log,
            // but clicks at t=0 and t=6000 only show the prompt again; lastClickTime belongs to
            // this listener, so each dialog starts counting afresh.
            binding.primaryButton.setOnClickListener(new View.OnClickListener() {
                long lastClickTime = 0;
                @Override
                public void onClick(View v) {
                    long clickTime = System.currentTimeMillis();
                    if (clickTime - lastClickTime < 5000) {
                        // Swapping in a new list also resets the static field that log() appends
                        // to, so later lines start a fresh log.
                        setLogLines(new LinkedList());
                        binding.messageView.setText("");
                        ToastUtils.normal(activity, "Cleared").show();
                    } else {
                        lastClickTime = clickTime;
                        ToastUtils.normal(activity, "Click again to clear").show();
                    }
                }
            });

            binding.tertiaryButton.setOnClickListener((v) -> copyToClipboard(binding, activity, v));
            binding.secondaryButton.setOnClickListener((v) -> closeDialog(dialog, v));

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void copyToClipboard(AbstractThreeButtonBinding binding, BaseActivity activity, View view) {
        // Copies what the view currently shows, which is empty right after a clear.
        String text = binding.messageView.getText().toString();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            ClipData clip = ClipData.newPlainText("Mallcomm", text);
            clipboard.setPrimaryClip(clip);
            ToastUtils.success(activity,"Copied to clipboard").show();
        } else {
            ToastUtils.error(activity,"Could not access ClipboardManager").show();
        }
    }
    private static void closeDialog(Dialog dialog, View v) {
        dialog.cancel();
        dialog.dismiss();
    }

}
