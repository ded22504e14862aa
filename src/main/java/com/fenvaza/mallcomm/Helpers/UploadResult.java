package com.fenvaza.mallcomm.Helpers;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The outcome of one attachment pick for a web plug-in: the picked file, or why it was refused.
 */
public class UploadResult {

    public enum UploadErrorCode {
        CANCELLED,
        UNKNOWN_EXCEPTION,
        EXCEEDED_MULTIPLE_LIMIT,
        EXCEEDED_SIZE_LIMIT,
        UNSUPPORTED_TYPE
    }

    private final app.imageupload.UploadResult file;
    private final UploadErrorCode errorCode;

    public UploadResult(UploadErrorCode errorCode) {
        this(null, errorCode);
    }

    /**
     * errorCode is null for a file that passed every check.
     */
    public UploadResult(app.imageupload.UploadResult file, UploadErrorCode errorCode) {
        this.file = file;
        this.errorCode = errorCode;
    }

    /**
     * Name, type, size and place in the batch of the picked file; null without a file.
     */
    public JSONObject getFileInfoJson() throws JSONException {
        if (file == null) {
            return null;
        }
        JSONObject info = new JSONObject();
        info.put("name", file.name);
        info.put("type", file.mimeType);
        info.put("size", file.getByteLength());
        info.put("index", file.index);
        info.put("total", file.total);
        return info;
    }

    /**
     * The file's content as a data URI; null when the file was refused or has no content.
     */
    public String getFileData() {
        return file != null && errorCode == null && file.getBytes() != null ? file.toDataUri() : null;
    }

    /**
     * The name of the error code, or null when there is none.
     */
    public String getErrorCode() {
        return errorCode != null ? errorCode.name() : null;
    }
}
