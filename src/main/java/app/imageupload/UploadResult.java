/*
 * Describes the outcome for one picked item and where it sits in its batch. On success it carries
 * the bytes, name, MIME type and source; on failure it carries only an error. The bytes can be
 * rendered as Base64, a data URI or a JSON array of Base64 lines.
 */
package app.imageupload;

import android.util.Base64;

import java.util.Arrays;

import org.json.JSONArray;

import app.image.ImageSource;

public class UploadResult {
    /**
     * index is the place within this batch, total is the batch size, and position is index plus
     * the config's earlier count.
     */
    public final int index;
    public final int total;
    public final int position;
    public final String name;
    public final Exception error;
    public final byte[] bytes;
    public final String mimeType;
    public final ImageSource source;

    private String[] getLines() {
        String b64 = toBase64();
        if (b64 != null) {
            // Splitting on newlines yields the line-wrapped chunks produced by the DEFAULT Base64
            // flag.
            return b64.split("\n");
        }
        return null;
    }

    public JSONArray toJsonArray() {
        String[] lines = getLines();
        if (lines != null) {
            return new JSONArray(Arrays.asList(lines));
        }
        // With no bytes this gives an empty array rather than null.
        return new JSONArray();
    }

    public String toBase64() {
        byte[] bArr = this.bytes;
        if (bArr != null) {
            // Flag 0 is Base64.DEFAULT, which inserts line breaks into the output.
            return Base64.encodeToString(bArr, 0);
        }
        return null;
    }

    public byte[] getBytes() {
        return this.bytes;
    }

    public int getByteLength() {
        byte[] b = this.bytes;
        if (b != null) {
            return b.length;
        }
        return 0;
    }

    public String toDataUri() {
        StringBuilder builder = new StringBuilder();
        builder.append("data:");
        builder.append(this.mimeType);
        builder.append(";base64,");
        String b64 = toBase64();
        // Error results still produce a prefix; with a null mimeType and no bytes the result is
        // "data:null;base64,".
        if (b64 == null) {
            b64 = "";
        }
        builder.append(b64);
        return builder.toString();
    }

    public UploadResult(int index, int total, int position, String name, ImageData data) {
        this(index, total, position, data.bytes, name, data.mimeType, data.source, null);
    }

    public UploadResult(int index, int total, int position, Exception error) {
        this(index, total, position, null, null, null, null, error);
    }

    public UploadResult(int index, int total, int position, byte[] bytes, String name, String mimeType, ImageSource source, Exception error) {
        this.index = index;
        this.total = total;
        this.position = position;
        this.name = name;
        this.bytes = bytes;
        this.mimeType = mimeType;
        this.source = source;
        this.error = error;
    }
}
