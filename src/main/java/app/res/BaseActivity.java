/*
 * Base activity that gives screens a shared progress dialog, image and file picking, QR scanning,
 * keep-screen-on control and tasks run on each resume. Each picking method replaces the single
 * ImagePicker in requestHandler, and activity and permission results go to whichever picker was
 * created last. QR scanning stores one callback and matches its result by request code 10001. On
 * every resume, each TaskRunner task type for which isEventEnabled returns true runs through
 * handleAppEvent; the base class enables none.
 */
package app.res;

import app.imageupload.EncodeOptions;
import app.imageupload.ImagePicker;
import app.imageupload.PickerConfig;
import app.imageupload.UploadCallback;

import app.image.ImageOptions;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.view.MenuItem;
import android.webkit.ValueCallback;

import androidx.appcompat.app.AppCompatActivity;

import com.fenvaza.mallcomm.Helpers.FileUploadOptions;
import com.fenvaza.mallcomm.Helpers.MallHelper;
import com.fenvaza.mallcomm.Helpers.TabSelectListener;
import com.fenvaza.mallcomm.Helpers.UploadResult;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.QrReader.ScanningActivity;
import com.fenvaza.mallcomm.R;

import tasks.TaskRunner;

import permissions.PermissionHelper;

import java.util.Arrays;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * At most one dialog is kept, because every show method dismisses the previous one first.
     */
    private ProgressDialog progressDialog;
    /**
     * Picker for the latest request; each new request replaces it, so results arriving for an
     * earlier request are forwarded to the newer picker instead.
     */
    private ImagePicker requestHandler;
    /**
     * Callback of the latest QR scan, used when request code 10001 returns.
     */
    private ScanningActivity.ScanCallback scanCallback;

    private static PickerConfig createImageRequest(Bitmap.CompressFormat compressFormat, int i, ImageOptions imageOptions) {
        // Only JPEG and PNG files are accepted, and picked images are encoded with the given
        // format, int and options.
        return new PickerConfig(Arrays.asList("image/jpeg", "image/png"), new EncodeOptions(compressFormat, i, imageOptions));
    }

    public void requestPermissions(String[] permissionArr, UploadCallback callback) {
        // Builds the picker from the given string array alone and opens its content picker.
        this.requestHandler = new ImagePicker(new PickerConfig(permissionArr));
        this.requestHandler.openContent(this, callback);
    }

    public void startQrScan(ScanningActivity.ScanCallback listener) {
        this.scanCallback = listener;
        // Request code 10001 ties the scan result back to scanCallback in onActivityResult.
        ScanningActivity.startForResult(this, 10001);
    }

    public void updateProgressMessage(String str) {
        ProgressDialog progressDialog = this.progressDialog;
        if (progressDialog != null) {
            // Does nothing when no dialog is showing, so setting a message never creates a dialog.
            if (progressDialog.isShowing()) {
                this.progressDialog.setMessage(str);
            }
        }
    }

    public void saveBitmap(Bitmap.CompressFormat compressFormat, int i, ImageOptions imageOptions, UploadCallback callback) {
        // Opens the camera through a JPEG/PNG picker; the result reaches the callback after
        // onActivityResult.
        this.requestHandler = new ImagePicker(createImageRequest(compressFormat, i, imageOptions));
        this.requestHandler.openCamera(this, callback);
    }

    public boolean handleAppEvent(TaskRunner.TaskType taskName) {
        // Returns whatever TaskRunner reports for running the task under its limit.
        return TaskRunner.runTaskWithLimit(taskName, this);
    }

    public void setKeepScreenOn(boolean keepScreenOn) {
        if (keepScreenOn) {
            getWindow().addFlags(128);
        } else {
            getWindow().clearFlags(128);
        }
    }

    public boolean isEventEnabled(TaskRunner.TaskType taskType) {
        // Base value for every task type; subclasses override it to opt tasks into the onResume
        // loop.
        return false;
    }

    public void showProgress() {
        // Replacing any earlier dialog keeps a single reference, and a finishing activity gets no
        // new dialog.
        dismissProgress();
        if (isFinishing()) {
            return;
        }
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage(getString(R.string.progress_default));
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
    }

    public void showProgressWithMessage(String str) {
        dismissProgress();
        if (isFinishing()) {
            return;
        }
        // A null or empty message falls back to the default queuing text; otherwise the text is
        // the queuing prefix, a space and the message.
        if (str != null && str.length() != 0) {
            this.progressDialog = ProgressDialog.show(this, MallcommApplication.getStringResource(R.string.progress_default), MallcommApplication.getStringResource(R.string.progress_queuing) + " " + str);
        } else {
            this.progressDialog = ProgressDialog.show(this, MallcommApplication.getStringResource(R.string.progress_default), MallcommApplication.getStringResource(R.string.progress_queuing_default));
        }
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
    }

    public void shareBitmap(Bitmap.CompressFormat compressFormat, int i, ImageOptions imageOptions, UploadCallback callback) {
        this.requestHandler = new ImagePicker(createImageRequest(compressFormat, i, imageOptions));
        // Opens the document picker with the same JPEG/PNG configuration.
        this.requestHandler.openDocuments(this, callback);
    }

    public void saveBitmapToGallery(Bitmap.CompressFormat compressFormat, int i, ImageOptions imageOptions, UploadCallback uploadCallback) {
        this.requestHandler = new ImagePicker(createImageRequest(compressFormat, i, imageOptions));
        // Opens the chooser with the same JPEG/PNG configuration.
        this.requestHandler.openChooser(this, uploadCallback);
    }

    public void showCancelableProgress(String str, DialogInterface.OnCancelListener onCancelListener) {
        dismissProgress();
        if (isFinishing()) {
            return;
        }
        if (str != null && str.length() != 0) {
            this.progressDialog = ProgressDialog.show(this, MallcommApplication.getStringResource(R.string.progress_default), str);
        } else {
            this.progressDialog = ProgressDialog.show(this, MallcommApplication.getStringResource(R.string.progress_default), MallcommApplication.getStringResource(R.string.progress_queuing_default));
        }
        this.progressDialog.setCancelable(true);
        // Back cancels the dialog and runs onCancelListener, but touches outside the dialog do
        // not.
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.progressDialog.setOnCancelListener(onCancelListener);
        this.progressDialog.show();
    }

    public void requestWithLimit(final FileUploadOptions options, final TabSelectListener listener) {
        if (!options.getUploadConfig().isUnderLimit()) {
            // Over the limit, the listener gets one EXCEEDED_MULTIPLE_LIMIT result and no picker
            // opens.
            listener.onSelected(new UploadResult(UploadResult.UploadErrorCode.EXCEEDED_MULTIPLE_LIMIT));
            return;
        }
        this.requestHandler = new ImagePicker(options.getUploadConfig());
        this.requestHandler.openContentOrChooser(this, new UploadCallback() {
            // A flag per request, so repeated limit errors within one selection reach the listener
            // only once.
            boolean limitReported = false;

            @Override
            public void onItemStart(app.imageupload.UploadResult pickedFile) {
                // Checks run in order: name, size and MIME type, then the image content, then the
                // picker's own error. A null code means the file passed.
                UploadResult.UploadErrorCode validateFile = options.validateFile(pickedFile.name, pickedFile.getByteLength(), pickedFile.mimeType);
                if (validateFile == null) {
                    validateFile = options.validateImage(pickedFile.mimeType, pickedFile.source);
                }
                if (validateFile == null && pickedFile.error != null) {
                    validateFile = UploadResult.UploadErrorCode.UNKNOWN_EXCEPTION;
                }
                // the limit error is reported only once per selection
                if (validateFile == UploadResult.UploadErrorCode.EXCEEDED_MULTIPLE_LIMIT) {
                    if (this.limitReported) {
                        return;
                    }
                    this.limitReported = true;
                }
                // Every file, valid or not, is reported together with its code.
                listener.onSelected(new UploadResult(pickedFile, validateFile));
            }

            @Override
            public void onItemComplete(app.imageupload.UploadResult pickedFile) {
                // A null completed item is reported as a cancelled selection.
                if (pickedFile == null) {
                    listener.onSelected(new UploadResult(UploadResult.UploadErrorCode.CANCELLED));
                }
            }
        });
    }

    public void openFileChooser(ValueCallback<Uri[]> valueCallback) {
        this.requestHandler = new ImagePicker();
        // Hands WebView's file chooser callback to a picker with the default configuration.
        this.requestHandler.openFileChooser(this, valueCallback);
    }

    @Override
    public AssetManager getAssets() {
        if (Build.VERSION.SDK_INT < 22) {
            // Below API 22, assets come from the activity's resources instead of the superclass.
            return getResources().getAssets();
        }
        return super.getAssets();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10001) {
            // Scan results go to the stored callback; the picker still sees every result so it can
            // match its own request codes.
            ScanningActivity.deliverResult(resultCode, data, this.scanCallback);
        }
        if (this.requestHandler != null) {
            this.requestHandler.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            // Dismissed before super.onDestroy, and the reference is cleared even when the dialog
            // is not showing.
            this.progressDialog.dismiss();
        }
        this.progressDialog = null;
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == 16908332) {
            // For this menu item the keyboard is hidden, then normal handling continues.
            MallHelper.hideKeyboard(this);
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (this.requestHandler != null) {
            this.requestHandler.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        }
        // Both the current picker and PermissionHelper receive every permissions result.
        PermissionHelper.handleResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs the resume time, then runs each task type whose isEventEnabled returns true.
        TaskRunner.logTaskMessage("onResume, time_now:" + System.currentTimeMillis());
        for (TaskRunner.TaskType taskType : TaskRunner.TaskType.values()) {
            if (isEventEnabled(taskType)) {
                handleAppEvent(taskType);
            }
        }
    }

    public void setLightStatusBar(int colour) {
        ActionBarDelegate.setLightStatusBar(this, colour);
    }

    public void dialPhone(String phone) {
        // Opens the dialer with the number filled in; no call is placed.
        startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phone)));
    }

    public void hideProgress() { dismissProgress(); }

    public void dismissProgress() {
        // While the activity is finishing nothing is dismissed, and the reference is cleared only
        // when a showing dialog is dismissed.
        if (isFinishing()) {
            return;
        }
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }
    }

    public boolean isKeepScreenOn() {
        // Reads the same window flag bit that setKeepScreenOn sets and clears.
        return (getWindow().getAttributes().flags & 128) != 0;
    }
}
