package app.image;

/**
 * Limits for an image the app encodes: neither side may be larger than maxSize pixels (a larger
 * image is scaled down, keeping its shape).
 */
public class ImageOptions {

    public final int maxSize;

    public ImageOptions(int maxSize) {
        this.maxSize = maxSize;
    }
}
