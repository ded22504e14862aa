/*
 * Derives flags once, at construction, from the list of accepted MIME types. These flags answer
 * the questions of the picker and the upload task: which intent types to request, whether a type
 * is accepted, which compress format to encode to, and how many more items fit. count is the
 * number of items already taken and limit the maximum, so positions count through limit - 1 are
 * free. The list is stored by reference, not copied.
 */
package app.imageupload;

import android.graphics.Bitmap;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class PickerConfig {
    private final boolean onlyImages;
    private final boolean allowsImages;
    private final boolean hasImageTypes;
    private final boolean appWildcard;
    private final boolean imageWildcard;
    private final boolean canSelectMultiple;
    private final int count;
    private final int limit;
    private final List mimeTypes;
    private final EncodeOptions encodeOptions;

    public boolean isImageWildcard() {
        return this.imageWildcard;
    }

    public boolean accepts(String mimeType) {
        if (mimeType == null) {
            return false;
        }
        if (this.mimeTypes.contains(mimeType)) {
            return true;
        }
        if (this.appWildcard && mimeType.startsWith("application/")) {
            return true;
        }
        if (this.imageWildcard && mimeType.startsWith("image/")) {
            return true;
        }
        return false;
    }

    public boolean isUnderLimit() {
        return this.count < this.limit;
    }

    public boolean canSelectMultiple() {
        // Needs two or more free slots. With count 0 and limit 1 this is false even when multiple
        // selection was asked for.
        return this.canSelectMultiple && (this.limit - this.count > 1);
    }

    public boolean hasImageTypes() {
        return this.hasImageTypes;
    }

    public boolean isOnlyImages() {
        return this.onlyImages;
    }

    public boolean allowsImages() {
        return this.allowsImages;
    }

    public List getMimeTypes() {
        return this.mimeTypes;
    }

    public int getCount() {
        return this.count;
    }

    public EncodeOptions getEncodeOptions() {
        return this.encodeOptions;
    }

    public Bitmap.CompressFormat getCompressFormat() {
        // Returns the first ImageFormat, in enum order, that accepts() allows and that has a
        // compress format, or null when none qualifies.
        ShareIntents.ImageFormat[] values = ShareIntents.ImageFormat.values();
        int length = values.length;
        for (int i = 0; i < length; i++) {
            ShareIntents.ImageFormat format = values[i];
            if (accepts(format.mimeType)) {
                Bitmap.CompressFormat compressFormat = format.compressFormat;
                if (compressFormat != null) {
                    return compressFormat;
                }
            }
        }
        return null;
    }

    public int getLimit() {
        return this.limit;
    }

    public PickerConfig(List mimeTypes, boolean canSelectMultiple, int count, int limit) {
        this(mimeTypes, canSelectMultiple, count, limit, new EncodeOptions());
    }

    public PickerConfig(List mimeTypes, boolean canSelectMultiple, int count, int limit, EncodeOptions encodeOptions) {
        this.mimeTypes = mimeTypes;
        boolean appWildcard = false;
        int imageTypeCount = 0;
        int specificImageTypeCount = 0;
        Iterator it = this.mimeTypes.iterator();
        while (it.hasNext()) {
            String mimeType = (String) it.next();
            if (mimeType.startsWith("image/")) {
                if (ShareIntents.ImageFormat.fromMimeType(mimeType) != null) {
                    specificImageTypeCount++;
                }
                imageTypeCount++;
            }
        }
        this.appWildcard = mimeTypes.contains("application/*");
        boolean imageWildcard = mimeTypes.contains("image/*");
        this.imageWildcard = imageWildcard;
        this.hasImageTypes = imageTypeCount > 0;
        if (imageWildcard || specificImageTypeCount > 0) {
            appWildcard = true;
        }
        this.allowsImages = appWildcard;
        // True when every entry starts with image/. An empty list also gives true, since 0 equals
        // 0.
        this.onlyImages = imageTypeCount == mimeTypes.size();
        this.canSelectMultiple = canSelectMultiple;
        this.count = count;
        this.limit = limit;
        this.encodeOptions = encodeOptions;
    }

    public PickerConfig(String[] mimeTypes) {
        this(Arrays.asList(mimeTypes), new EncodeOptions());
    }

    public PickerConfig(List mimeTypes, EncodeOptions encodeOptions) {
        this(mimeTypes, encodeOptions, false, 0, 1);
    }

    public PickerConfig(List mimeTypes, EncodeOptions encodeOptions, boolean canSelectMultiple, int count, int limit) {
        this(mimeTypes, canSelectMultiple, count, limit, encodeOptions);
    }
}
