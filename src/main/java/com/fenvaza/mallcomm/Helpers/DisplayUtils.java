/*
 * Converts dp values to pixels with the display metrics of the given Context, and turns Base64
 * text or a content Uri into a Bitmap or encoded image bytes.
 */
package com.fenvaza.mallcomm.Helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;
import android.util.TypedValue;

import app.imageupload.ImageData;
import app.imageupload.PickerConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Screen-density conversions and image encoding.
 */
public abstract class DisplayUtils {

    public static float dpToFloatPx(float dp, Context context) {
        // The result is the dp value times the display density, not rounded: 10 dp at density 2.0
        // gives 20.0f. The two wrappers below return exactly this.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static float dpToPx(float dp, Context context) {
        return dpToFloatPx(dp, context);
    }

    public static float toPixels(float dp, Context context) {
        return dpToFloatPx(dp, context);
    }

    /**
     * A bitmap from Base64 image bytes (a "data:...;base64," prefix is skipped); null when the
     * text is not an image.
     */
    public static Bitmap decodeBase64Bitmap(String data) {
        if (data == null) {
            return null;
        }
        // For "data:image/png;base64,AAAA" the comma is at index 21, so decoding starts at index
        // 22. Text without the prefix gives -1, and substring(0) keeps all of it.
        int comma = data.startsWith("data:") ? data.indexOf(',') : -1;
        byte[] bytes;
        try {
            bytes = Base64.decode(data.substring(comma + 1), Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            return null;
        }
        // decodeByteArray returns null when the bytes are not a known image format.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Re-encodes the picked image in the format and quality the picker asks for (JPEG when it
     * names none).
     */
    public static ImageData encodeImage(Context context, Uri uri, PickerConfig config) throws IOException {
        Bitmap bitmap;
        // try-with-resources closes the stream once the bitmap is decoded, even if decoding
        // throws.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        if (bitmap == null) {
            throw new IOException("Not an image: " + uri);
        }
        // The format is chosen in order: the encode options, then the picker's compress format,
        // then JPEG.
        Bitmap.CompressFormat format = config.getEncodeOptions().getFormat();
        if (format == null) {
            format = config.getCompressFormat();
        }
        if (format == null) {
            format = Bitmap.CompressFormat.JPEG;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format, config.getEncodeOptions().getQuality(), out);
        // Every format other than PNG and JPEG is reported as image/webp.
        String mimeType = format == Bitmap.CompressFormat.PNG ? "image/png"
                : format == Bitmap.CompressFormat.JPEG ? "image/jpeg" : "image/webp";
        return new ImageData(out.toByteArray(), mimeType, null);
    }
}
