/*
 * Base for upload event callbacks. Only onItemComplete must be implemented; the other hooks do
 * nothing by default.
 */
package app.imageupload;

public abstract class UploadCallback {
    public abstract void onItemComplete(UploadResult uploadResult);

    public void onStart() {

    }

    public void onFinish() {

    }

    public void onItemStart(UploadResult result) {

    }
}
