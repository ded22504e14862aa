/*
 * Holder for encoded bytes, their MIME type and the ImageSource, copied field by field into
 * UploadResult.
 */
package app.imageupload;

import app.image.ImageSource;

public class ImageData {
    public final byte[] bytes;

    public final String mimeType;

    public final ImageSource source;

    public ImageData(byte[] bytes, String mimeType, ImageSource source) {
        this.bytes = bytes;
        this.mimeType = mimeType;
        this.source = source;
    }
}
