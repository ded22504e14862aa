package com.fenvaza.mallcomm.Helpers;

import app.imageupload.PickerConfig;

import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;

/**
 * What a web plug-in asks for when it lets the user attach files: the accepted types, how many
 * files (already attached and at most), the largest size, the function the result goes to and
 * attributes handed back with it.
 */
public class FileUploadOptions {

    private static final List<String> DEFAULT_TYPES = Arrays.asList("image/jpeg", "image/png", "application/pdf");

    private final JSONObject json;
    private final PickerConfig uploadConfig;

    public FileUploadOptions(JSONObject json) {
        this.json = json;
        List<String> mimeTypes = JsonUtils.optStringList(json, "mime_types", DEFAULT_TYPES);
        this.uploadConfig = new PickerConfig(mimeTypes, JsonUtils.optBooleanOrFalse(json, "multiple"),
                JsonUtils.optIntOrDefault(json, "count", 0), JsonUtils.optIntOrDefault(json, "limit", 1));
    }

    public PickerConfig getUploadConfig() {
        return uploadConfig;
    }

    public String getCallbackFunctionName() {
        return JsonUtils.optStringOrEmpty(json, "callback");
    }

    public JSONObject getPluginAttributes() {
        return JsonUtils.optJsonObjectOrEmpty(json, "plugin_attributes");
    }

    /**
     * Null when the file may be attached, else why not. A "max_size" of 0 or less sets no size
     * limit.
     */
    public UploadResult.UploadErrorCode validateFile(String name, int size, String mimeType) {
        if (!uploadConfig.accepts(mimeType)) {
            return UploadResult.UploadErrorCode.UNSUPPORTED_TYPE;
        }
        long maxSize = JsonUtils.optLongOrDefault(json, "max_size", 0);
        if (maxSize > 0 && size > maxSize) {
            return UploadResult.UploadErrorCode.EXCEEDED_SIZE_LIMIT;
        }
        if (!uploadConfig.isUnderLimit()) {
            return UploadResult.UploadErrorCode.EXCEEDED_MULTIPLE_LIMIT;
        }
        return null;
    }

    /**
     * Null when an image may be attached: images are refused only when the plug-in asked for
     * other types alone.
     */
    public UploadResult.UploadErrorCode validateImage(String mimeType, Object image) {
        if (image != null && !uploadConfig.hasImageTypes() && !uploadConfig.isImageWildcard()) {
            return UploadResult.UploadErrorCode.UNSUPPORTED_TYPE;
        }
        return null;
    }
}
