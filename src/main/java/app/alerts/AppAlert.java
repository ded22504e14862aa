/*
 * Turns alert JSON from the API into AppAlert values whose fields are read directly by the alert
 * task in the same package. fromJson builds one alert, and fromJsonArray applies it to each array
 * element, dropping any element that fails.
 */
package app.alerts;

import app.content.Category;
import app.content.ContentItem;

import com.fenvaza.mallcomm.Helpers.JsonUtils;
import com.fenvaza.mallcomm.MallcommApplication;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppAlert {
    int id;
    String title;
    String content;
    String imageUrl;
    boolean showImage;
    String cancelButton;
    String actionButton;
    int typeId;
    Category category;
    ContentItem stream;

    JSONObject streamJson;

    public static AppAlert fromJson(JSONObject json) {
        AppAlert result = new AppAlert();
        result.id = JsonUtils.optIntOrDefault(json, "id", 0);
        result.title = JsonUtils.optStringOrEmpty(json, "title");
        result.content = JsonUtils.optStringOrEmpty(json, "content");
        result.imageUrl = JsonUtils.optStringOrEmpty(json, "image");
        // Only the integer 1 turns the image on, so any other value hides it.
        result.showImage = JsonUtils.optIntOrZero(json, "isImage") == 1;
        result.cancelButton = JsonUtils.optStringOrEmpty(json, "button_cancel");
        result.actionButton = JsonUtils.optStringOrEmpty(json, "button_action");
        result.typeId = JsonUtils.optIntOrDefault(json, "typeid", 0);
        result.category = Category.parse(JsonUtils.optJsonObject(json, "category"));
        // The raw stream object is kept next to the parsed item because opening a stream alert
        // hands both to the saving helper.
        result.stream = ContentItem.fromJson(result.streamJson = JsonUtils.optJsonObject(json, "stream"));
        return result;
    }

    public static List<AppAlert> fromJsonArray(JSONArray jsonArray) {
        int length = jsonArray.length();
        List<AppAlert> list = new ArrayList<>(length);
        for (int i = 0; i < length; i++)
        {
            // A bad element is reported and skipped, so the list can be shorter than the array:
            // three elements where the second is not an object give two alerts.
            try {
                list.add(fromJson(jsonArray.getJSONObject(i)));
            } catch (Exception e) {
                MallcommApplication.reportException(e);
            }
        }
        return list;
    }
}
