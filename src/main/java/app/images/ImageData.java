/*
 * Builds the intro background image request from a response and registers it under the name
 * introBackground, so other code can get it through ImageRequest.find. A failed response, or one
 * without a JSON object, leaves remoteImage null, so callers of getRemoteImage must check for
 * null.
 */
package app.images;

import com.fenvaza.mallcomm.Helpers.JsonUtils;

import app.network.ApiResponse;

import org.json.JSONObject;

public class ImageData {
    
    private final ImageRequest remoteImage;
    
    public ImageData(final ApiResponse response) {
        if (response.isSuccess() && response.getJsonObject() != null) {
            final JSONObject data = JsonUtils.optJsonObject(response.getJsonObject(), "intro_background_upload");
            final String url = JsonUtils.optStringOrEmpty(data, "src");
            final long timestamp = JsonUtils.optLongOrParsed(data, "uploaded_timestamp");
            this.remoteImage = new ImageRequest("introBackground", url, timestamp);
            this.remoteImage.register();
        }
        else {
            this.remoteImage = null;
        }
    }
    
    public ImageRequest getRemoteImage () {
        return remoteImage;
    }

}
