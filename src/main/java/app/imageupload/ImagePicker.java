/*
 * Starts the system content picker, the camera, or a chooser that combines both, and turns what
 * comes back into a single Uri for a ValueCallback or an UploadTask for an UploadCallback. Each
 * open method stores its callback and a PickerMode, then calls launch. launch builds the intent
 * for that mode and starts it with request code 986. The same code is used for the camera
 * permission request, so onRequestPermissionsResult relaunches in the stored mode. The activity
 * must forward both kinds of result here, and onActivityResult clears the callbacks, so each open
 * call serves one result.
 */
package app.imageupload;

import app.res.BaseActivity;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.webkit.ValueCallback;

import androidx.core.content.FileProvider;

import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.MallcommApplication;

import app.permissions.PermissionHelper2;

import tasks.TaskDispatcher;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ImagePicker {
    private final PickerConfig config;
    private UploadCallback uploadCallback;
    private ValueCallback fileCallback;

    /**
     * Set by the open methods before launch, and read again after a permission answer so the
     * relaunch uses the same mode.
     */
    PickerMode mode = PickerMode.OpenContent;
    /**
     * Fixed per instance. The camera app is told to write to this content Uri, and
     * onActivityResult falls back to it when no data Uri is returned.
     */
    final Uri cameraUri;
    final File cameraFile;

    /**
     * Makes sure the images subdirectory of the cache exists and deletes any earlier file with the
     * same name. Failures are only logged, and the File is returned either way, even if it could
     * not be created or cleared.
     */
    public static File createCacheFile(Context context, String name) {
        File dir = new File(context.getCacheDir(), "images");
        try {
            if (!dir.exists()) {
                if (!dir.mkdir()) {
                    Logger.log("ImageEncoderHelper", "Couldn't create directory");
                }
            }
        } catch (Exception e) {
            MallcommApplication.logException(e);
        }
        File file = new File(dir, name);
        try {
            if (file.exists()) {
                if (!file.delete()) {
                    Logger.log("ImageEncoderHelper", "Couldn't delete existing file");
                }
            }
        } catch (Exception e) {
            MallcommApplication.logException(e);
        }
        return file;
    }

    public ImagePicker(PickerConfig config) {
        this.config = config;
        // Every new picker reuses one capture file name, so building an instance deletes whatever
        // the previous capture left there.
        cameraFile = createCacheFile(MallcommApplication.getAppContext(), "capture_image_upload.jpg");
        cameraUri = FileProvider.getUriForFile(MallcommApplication.getAppContext(), "com.mallcommapp.liverpool.provider", cameraFile);
    }

    /**
     * Callers launch at once only when this returns true. Otherwise they rely on
     * onRequestPermissionsResult, with the same code 986, to launch later.
     */
    public boolean requestCameraPermission(BaseActivity activity) {
        return PermissionHelper2.checkOrRequest(activity, Manifest.permission.CAMERA, 986);
    }

    public Intent createCaptureIntent() {
        Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        return intentCamera;
    }

    public List getCameraIntents(BaseActivity activity) {
        List cameraIntents = new ArrayList();
        // Without camera permission the list stays empty, so the chooser offers content sources
        // only.
        if (PermissionHelper2.hasPermission(activity, Manifest.permission.CAMERA)) {
            Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            List<ResolveInfo> listCam = activity.getPackageManager().queryIntentActivities(intentCamera, 0);
            // One explicit capture intent per installed camera app
            for (ResolveInfo res : listCam) {
                String packageName = res.activityInfo.packageName;
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // Setting both the component and the package pins each intent to one camera app,
                // so the chooser shows each app as its own entry. All of them write to the shared
                // capture Uri.
                intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
                intent.setPackage(packageName);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                cameraIntents.add(intent);
            }
        }
        return cameraIntents;
    }

    public Intent createContentIntent() {
        Intent gallery = new Intent();
        gallery.setAction(Intent.ACTION_GET_CONTENT);
        if (this.config.isOnlyImages()) {
            gallery.setType("image/*");
            gallery.putExtra("android.intent.extra.MIME_TYPES", ShareIntents.IMAGE_MIME_TYPES);
        } else {
            List mimeTypes = this.config.getMimeTypes();
            boolean hadImageTypes = this.config.hasImageTypes() && !this.config.isImageWildcard();
            if (hadImageTypes) {
                // If any encodable image type is accepted, offer every known image type
                ShareIntents.ImageFormat[] values = ShareIntents.ImageFormat.values();
                int numValues = values.length;
                int i = 0;
                while (true) {
                    if (i >= numValues) {
                        break;
                    }
                    ShareIntents.ImageFormat format = values[i];
                    // Fires on the first format, in enum order, that is listed and has a compress
                    // format. After adding the missing types the outer loop breaks, so the
                    // widening runs at most once.
                    if (mimeTypes.contains(format.mimeType) && format.compressFormat != null) {
                        String[] strArr = ShareIntents.IMAGE_MIME_TYPES;
                        int size = strArr.length;
                        int i2 = 0;
                        while (true) {
                            if (i2 >= size) { break; }
                            String imtype = strArr[i2];
                            if (!mimeTypes.contains(imtype)) {
                                // Types missing from the list are added to the config's own list
                                // when it accepts adds. A fixed-size list, such as one from
                                // Arrays.asList, throws instead, so a mutable copy takes over and
                                // the config's list stays untouched.
                                try {
                                    mimeTypes.add(imtype);
                                } catch (UnsupportedOperationException e) {
                                    mimeTypes = new ArrayList(mimeTypes);
                                    mimeTypes.add(imtype);
                                }
                            }
                            i2++;
                        }
                        break;
                    } else {
                        i++;
                    }
                }
            }
            if (mimeTypes.size() == 1) {
                gallery.setType((String) mimeTypes.get(0));
            } else {
                gallery.setType("*/*");
                gallery.putExtra("android.intent.extra.MIME_TYPES", (String[]) mimeTypes.toArray(new String[0]));
            }
        }
        // Multiple selection is requested only when the config also has at least two free slots
        // below its limit.
        if (this.config.canSelectMultiple()) {
            gallery.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
        }
        return gallery;
    }

    /**
     * Results with any other request code are ignored. A cancelled or failed result reports null
     * to whichever callbacks are set.
     */
    public void onActivityResult(BaseActivity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode == 986) {
            if (resultCode != Activity.RESULT_OK) {
                if (this.fileCallback != null) {
                    this.fileCallback.onReceiveValue(null);
                }
                if (this.uploadCallback != null) {
                    this.uploadCallback.onItemComplete(null);
                }
            } else {
                // Uris are taken in this order of preference: the data Uri, then every ClipData
                // item Uri, then the capture Uri when the intent is null or carries neither.
                ArrayList uriList = new ArrayList();
                if (data != null) {
                    Uri uri2 = data.getData();
                    ClipData clipData = data.getClipData();
                    if (uri2 != null) {
                        uriList.add(uri2);
                    } else if (clipData == null || clipData.getItemCount() <= 0) {
                        // No content returned: the camera wrote to the capture file
                        uriList.add(cameraUri);
                    } else {
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            Uri itemUri = item.getUri();
                            if (itemUri != null) {
                                uriList.add(itemUri);
                            }
                        }
                    }
                } else {
                    uriList.add(cameraUri);
                }
                // The ValueCallback receives only the first Uri. The UploadCallback receives all
                // of them through an UploadTask submitted to TaskDispatcher. The list is empty
                // only when no ClipData item had a Uri.
                if (uriList.size() > 0) {
                    if (this.fileCallback != null) {
                        this.fileCallback.onReceiveValue((Uri) uriList.get(0));
                    }
                    if (this.uploadCallback != null) {
                        UploadTask task = new UploadTask(activity, this.uploadCallback, this.config, uriList);
                        TaskDispatcher.getInstance().submitTask(task);
                    }
                } else {
                    if (this.fileCallback != null) {
                        this.fileCallback.onReceiveValue(null);
                    }
                    if (this.uploadCallback != null) {
                        this.uploadCallback.onItemComplete(null);
                    }
                }
            }
            // Clearing both callbacks makes each open call good for one result. A later result
            // with code 986 finds nothing to call.
            this.fileCallback = null;
            this.uploadCallback = null;
        }
    }

    /**
     * Only a reply whose first permission is CAMERA is handled.
     */
    public void onRequestPermissionsResult(BaseActivity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 986) {
            if (permissions.length >= 1 && permissions[0].equals(Manifest.permission.CAMERA)) {
                // Without camera access only the pure capture mode is given up
                if (grantResults.length >= 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    this.launch(activity);
                } else if (this.mode != PickerMode.OpenImageCapture) {
                    this.launch(activity);
                } else {
                    // In capture-only mode with the permission denied, just one callback is told,
                    // and the ValueCallback takes precedence.
                    if (this.fileCallback != null) {
                        fileCallback.onReceiveValue(null);
                    } else if (this.uploadCallback != null) {
                        this.uploadCallback.onItemComplete(null);
                    }
                }
            }
        }
    }

    public void launch(BaseActivity activity) {
        Intent intent = null;
        switch (this.mode) {
            case OpenImageCapture:
                intent = createCaptureIntent();
                break;
            case OpenContent:
                intent = createContentIntent();
                break;
            case OpenContentImageCaptureChooser:
                List cameraIntents = this.getCameraIntents(activity);
                // createChooser wraps the content intent. Camera intents are added as initial
                // entries only when at least one exists.
                intent = Intent.createChooser(createContentIntent(), null);
                if (cameraIntents.size() > 0) {
                    intent.putExtra("android.intent.extra.INITIAL_INTENTS", (Parcelable[]) cameraIntents.toArray(new Parcelable[0]));
                }
                break;
        }
        if (intent != null) {
            // If starting fails, for instance because no app handles the intent, both callbacks
            // get null and are cleared.
            try {
                activity.startActivityForResult(intent, 986);
            } catch (Exception e) {
                e.printStackTrace();
                if (this.fileCallback != null) {
                    this.fileCallback.onReceiveValue(null);
                }
                if (this.uploadCallback != null) {
                    this.uploadCallback.onItemComplete(null);
                }
                this.fileCallback = null;
                this.uploadCallback = null;
            }
        }
    }

    /**
     * openCamera, openChooser and openFileChooser wait for camera permission before launching.
     * openContent, openDocuments and openContentOrChooser launch immediately.
     */
    public void openCamera(BaseActivity activity, UploadCallback callback) {
        this.uploadCallback = callback;
        this.mode = PickerMode.OpenImageCapture;
        if (this.requestCameraPermission(activity)) {
            this.launch(activity);
        }
    }

    public void openContent(BaseActivity activity, UploadCallback callback) {
        this.uploadCallback = callback;
        this.mode = PickerMode.OpenContent;
        this.launch(activity);
    }

    public void openContentOrChooser(BaseActivity activity, UploadCallback callback) {
        this.uploadCallback = callback;
        // Uses the chooser when the config allows images. No permission is requested here, so
        // camera entries appear only if the permission is already held.
        if (config.allowsImages()) {
            this.mode = PickerMode.OpenContentImageCaptureChooser;
        } else {
            this.mode = PickerMode.OpenContent;
        }
        this.launch(activity);
    }

    public void openDocuments(BaseActivity activity, UploadCallback callback) {
        this.uploadCallback = callback;
        this.mode = PickerMode.OpenContent;
        this.launch(activity);
    }

    public void openChooser(BaseActivity activity, UploadCallback callback) {
        this.uploadCallback = callback;
        this.mode = PickerMode.OpenContentImageCaptureChooser;
        if (this.requestCameraPermission(activity)) {
            this.launch(activity);
        }
    }

    /**
     * This is the only entry point that sets the ValueCallback. Any uploadCallback left from an
     * earlier call stays set.
     */
    public void openFileChooser(BaseActivity activity, ValueCallback callback) {
        this.fileCallback = callback;
        this.mode = PickerMode.OpenContentImageCaptureChooser;
        if (this.requestCameraPermission(activity)) {
            this.launch(activity);
        }
    }


    /**
     * The default config accepts JPEG, PNG and PDF with single selection, count 0, limit 1 and
     * default EncodeOptions.
     */
    public ImagePicker() {
        this(new PickerConfig(Arrays.asList("image/jpeg", "image/png", "application/pdf"), new EncodeOptions()));
    }

    public enum PickerMode {
        OpenContentImageCaptureChooser,
        OpenImageCapture,
        OpenContent
    }

}
