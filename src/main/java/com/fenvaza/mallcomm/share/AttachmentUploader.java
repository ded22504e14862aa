package com.fenvaza.mallcomm.share;

import android.net.Uri;

import app.content.Category;
import app.content.QuickShareConfig;
import app.image.ImageOptions;
import app.imageupload.EncodeOptions;
import app.imageupload.PickerConfig;
import app.imageupload.ShareIntents;
import app.imageupload.UploadResult;
import app.imageupload.UploadTask;
import app.network.ApiResponse;
import app.res.BaseActivity;

import com.fenvaza.mallcomm.Helpers.JsonWriter;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import api.PolicyResult;
import tasks.LazyTask;

/**
 * Prepares the files shared into a quick-share category for its plugin page: up to the number of
 * files the category's quick-share rules allow are read (images re-encoded within the rules' size)
 * and handed on as a data URI, and the task's result is that list as JSON text, which the page
 * receives as its post data.
 */
abstract class AttachmentUploader {

    static LazyTask buildAttachmentTask(BaseActivity activity, Category category, List uris) {
        return new LazyTask(() -> readAttachments(activity, category, uris));
    }

    private static ApiResponse readAttachments(BaseActivity activity, Category category, List uris) {
        QuickShareConfig config = category.getQuickShareConfig();
        if (config == null) {
            return PolicyResult.Unknown.response();
        }
        List<String> mimeTypes = ShareIntents.getMimeTypes(activity, (List<Uri>) uris);
        PickerConfig pickerConfig = new PickerConfig(mimeTypes, true, 0, config.getTotalCount(),
                new EncodeOptions(new ImageOptions(config.getMaxImageSize())));
        UploadTask reader = new UploadTask(activity, null, pickerConfig, uris);

        JSONArray files = new JSONArray();
        for (int i = 0; i < uris.size() && i < pickerConfig.getLimit(); i++) {
            UploadResult result = reader.buildResult(i, uris.size(), i, (Uri) uris.get(i));
            if (result.error == null) {
                JSONObject file = new JSONObject();
                JsonWriter.putString(file, "name", result.name);
                JsonWriter.putString(file, "mime_type", result.mimeType);
                JsonWriter.putString(file, "data", result.toDataUri());
                files.put(file);
            }
        }
        return PolicyResult.Success.response().withData(files.toString());
    }
}
