/*
 * Turns picked Uris into UploadResults and passes each one to the UploadCallback. runAsync builds
 * one result per Uri, calls onItemStart, then hands the result to the task callback. onResult then
 * delivers it through onItemComplete. onStart and onFinish are forwarded, and onFinish drops the
 * activity and callback references.
 */
package app.imageupload;

import app.res.BaseActivity;

import android.net.Uri;

import tasks.ListenableTask;

import com.fenvaza.mallcomm.Helpers.DisplayUtils;

import java.util.List;

public class UploadTask extends ListenableTask {
    protected final PickerConfig config;
    protected BaseActivity activity;
    protected UploadCallback callback;
    protected final List uris;

    public UploadTask(BaseActivity activity, UploadCallback callback, PickerConfig config, List uris) {
        this.activity = activity;
        this.callback = callback;
        this.config = config;
        this.uris = uris;
    }

    @Override
    public void runAsync(ListenableTask.Callback callback) {
        int len = this.uris.size();
        for (int i = 0; i < len; ++i) {
            UploadResult result;
            // Items past the limit become error results and are never read. For example, with
            // count 2, limit 3 and three Uris, the positions are 2, 3 and 4, so only the first is
            // built.
            int position = this.config.getCount() + i;
            if (position < this.config.getLimit()) {
                result = this.buildResult(i, len, position, (Uri) this.uris.get(i));
            } else {
                result = new UploadResult(i, len, position, new Exception("Too Many Files - Upload Limit Reached"));
            }
            if (this.callback != null) {
                this.callback.onItemStart(result);
            }
            callback.onValue(result);
        }
    }

    @Override
    public void onFinish() {
        if (callback != null)
            callback.onFinish();
        // After finishing, later onResult calls reach no callback and the task no longer holds the
        // activity.
        callback = null;
        activity = null;
    }

    @Override
    public void onStart() {
        if (callback != null)
            callback.onStart();
    }

    @Override
    public void onResult(Object result) {
        this.deliverItem((UploadResult) result);
    }

    public void deliverItem(UploadResult result) {
        if (this.callback != null) {
            this.callback.onItemComplete(result);
        }
    }

    /**
     * Images are encoded with DisplayUtils.encodeImage under this config, and other types are read
     * as raw bytes. Any exception becomes an error result for that item alone.
     */
    public UploadResult buildResult(int index, int total, int position, Uri uri) {
        try {
            String mimeType = ShareIntents.getMimeType(activity, uri);
            if (mimeType != null && mimeType.startsWith("image/")) {
                ImageData imageData = DisplayUtils.encodeImage(activity, uri, this.config);
                String name = ShareIntents.getFileName(activity, uri);
                if (name == null) {
                    // Fallback names use the position, for example image_2 or file_2.
                    name = "image_" + position;
                }
                // The encoded image may have a different type, so the extension follows it
                ShareIntents.ImageFormat format = ShareIntents.ImageFormat.fromMimeType(imageData.mimeType);
                if (format != null) {
                    name = ShareIntents.stripExtension(name) + format.extension;
                }
                return new UploadResult(index, total, position, name, imageData);
            }
            String name = ShareIntents.getFileName(activity, uri);
            if (name == null) {
                name = "file_" + position;
            }
            byte[] bytes = ShareIntents.readBytes(activity, uri);
            return new UploadResult(index, total, position, bytes, name, mimeType, null, null);
        } catch (Exception e) {
            return new UploadResult(index, total, position, e);
        }
    }
}
