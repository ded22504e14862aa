/*
 * Holds the output format, quality and ImageOptions limits used when a picked image is encoded.
 * The constructors fill in defaults, so callers may pass a null format, a non-positive quality or
 * null limits.
 */
package app.imageupload;

import android.graphics.Bitmap;

import app.image.ImageOptions;

public class EncodeOptions {
    private final int quality;
    private final Bitmap.CompressFormat format;
    private final ImageOptions limits;

    public int getQuality() {
        return this.quality;
    }

    public android.graphics.Bitmap.CompressFormat getFormat() {
        return this.format;
    }

    public EncodeOptions(Bitmap.CompressFormat format, int quality, ImageOptions limits) {
        this.format = format;
        // Any quality of zero or less, such as the -1 passed by the shorter constructors, becomes
        // 90.
        this.quality = quality <= 0 ? 90 : quality;
        // Null limits become an ImageOptions built with 1920.
        this.limits = limits == null ? new ImageOptions(1920) : limits;
    }

    public ImageOptions getLimits() {
        return this.limits;
    }

    public EncodeOptions(ImageOptions limits) {
        this(null, -1, limits);
    }

    public EncodeOptions() {
        this(null, -1, null);
    }
}
