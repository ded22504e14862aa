package app.imageupload;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads what picked or shared content URIs hold: their MIME type, display name and bytes, and
 * the image formats the app can re-encode.
 */
public abstract class ShareIntents {

    /**
     * An image type the app knows: its MIME type, the file extension it is saved with and, when
     * Android can write it, the compress format used to re-encode it.
     */
    public enum ImageFormat {
        JPEG("image/jpeg", ".jpg", Bitmap.CompressFormat.JPEG),
        PNG("image/png", ".png", Bitmap.CompressFormat.PNG),
        WEBP("image/webp", ".webp", Bitmap.CompressFormat.WEBP),
        GIF("image/gif", ".gif", null);

        public final String mimeType;
        public final String extension;
        public final Bitmap.CompressFormat compressFormat;

        ImageFormat(String mimeType, String extension, Bitmap.CompressFormat compressFormat) {
            this.mimeType = mimeType;
            this.extension = extension;
            this.compressFormat = compressFormat;
        }

        /**
         * Null for a type that is none of these.
         */
        public static ImageFormat fromMimeType(String mimeType) {
            for (ImageFormat format : values()) {
                if (format.mimeType.equalsIgnoreCase(mimeType)) {
                    return format;
                }
            }
            return null;
        }
    }

    public static final String[] IMAGE_MIME_TYPES = {
            ImageFormat.JPEG.mimeType, ImageFormat.PNG.mimeType, ImageFormat.WEBP.mimeType, ImageFormat.GIF.mimeType
    };

    /**
     * The type the content provider reports, else the one the file extension implies, else null.
     */
    public static String getMimeType(Context context, Uri uri) {
        String mimeType = context.getContentResolver().getType(uri);
        if (mimeType == null) {
            String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            if (extension != null && extension.length() > 0) {
                mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
            }
        }
        return mimeType;
    }

    /**
     * The distinct known types of the URIs, in the order first met.
     */
    public static List<String> getMimeTypes(Context context, List<Uri> uris) {
        List<String> mimeTypes = new ArrayList<>();
        for (Uri uri : uris) {
            String mimeType = getMimeType(context, uri);
            if (mimeType != null && !mimeTypes.contains(mimeType)) {
                mimeTypes.add(mimeType);
            }
        }
        return mimeTypes;
    }

    /**
     * The display name the provider gives, else the last path segment, else null.
     */
    public static String getFileName(Context context, Uri uri) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String name = cursor.getString(0);
                if (name != null && name.length() > 0) {
                    return name;
                }
            }
        } catch (Exception e) {
            // Not a queryable provider; the path is used below.
        }
        return uri.getLastPathSegment();
    }

    public static byte[] readBytes(Context context, Uri uri) throws IOException {
        try (InputStream input = context.getContentResolver().openInputStream(uri)) {
            if (input == null) {
                throw new IOException("Cannot open " + uri);
            }
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = input.read(buffer)) > 0) {
                output.write(buffer, 0, read);
            }
            return output.toByteArray();
        }
    }

    /**
     * "photo.png" gives "photo"; a name without a dot is returned as it is.
     */
    public static String stripExtension(String name) {
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }
}
