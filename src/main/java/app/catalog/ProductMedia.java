/*
 * Media links for a product: an icon and an image, with getUrl preferring the image and falling
 * back to the icon.
 */
package app.catalog;

import app.json.JsonSerializable;

import com.fenvaza.mallcomm.Helpers.JsonUtils;

import org.json.JSONObject;

public class ProductMedia implements JsonSerializable {

    private final String icon;
    private final String image;

    public ProductMedia(JSONObject json) {
        this.icon = JsonUtils.getString(json, "icon");
        // Takes the first of the image and picture keys that JsonUtils.getFirstString finds.
        this.image = JsonUtils.getFirstString(json, "image", "picture");
    }

    public String getUrl() {
        // The empty checks here and in hasIcon and hasImage require both strings to be non-null.
        if (!this.image.isEmpty()) {
            return this.image;
        }

        return this.icon;
    }

    /**
     * Result indicates if product has an icon.
     */
    public boolean hasIcon() {
        return !this.icon.isEmpty();
    }

    /**
     * Result indicates if product has an image.
     */
    public boolean hasImage() {
        return !this.image.isEmpty();
    }

    /**
     * Result indicates if product has an image or icon.
     */
    public boolean hasMedia() {
        return this.hasImage() || this.hasIcon();
    }

    @Override
    public Object toJson() {
        JSONObject json = new JSONObject();

        try {
            json.put("icon", this.icon);
            // Written under image only, the first key the constructor tries, so reading it back
            // finds it there.
            json.put("image", this.image);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return json;
    }

    @Override
    public String toString() {
        return toJson().toString();
    }
}
