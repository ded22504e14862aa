/*
 * Holds what is needed to draw a user's avatar: a profile image URL, fallback text, and the
 * background and text colours. parseJson fills every field except the text, which is set
 * separately. The copy constructor duplicates all fields.
 */
package app.menu;

import com.fenvaza.mallcomm.Helpers.JsonUtils;

import org.json.JSONObject;

public class AvatarSource {
	private long timestamp = 0;
	private int avatarColor = -1; // white
	private int avatarTextColor = -16777216; // black
	private String profileUrl = "";
	private String avatarText = "";

	public AvatarSource() {
	}

	public static AvatarSource fromJson( JSONObject jObj) {
		return ( new AvatarSource()).parseJson( jObj);
	}

	public int getAvatarColor() {
		return avatarColor;
	}

	public String getAvatarText() {
		return avatarText;
	}

	public String getProfileUrl() {
		return profileUrl;
	}

	public int getAvatarTextColor() {
		return avatarTextColor;
	}

	public AvatarSource update( JSONObject json) { return parseJson( json); }

	public AvatarSource parseJson( JSONObject json) {
		// A null object leaves every field as it was.
		if ( json != null) {
			timestamp = JsonUtils.optLongOrParsed( json, "timestamp");
			// Each colour is read with a fixed fallback, not with the current field value.
			avatarColor = JsonUtils.optColorOrDefault( json, "avatar_colour", -16777216);
			avatarTextColor = JsonUtils.optColorOrDefault( json, "avatar_text_colour", -1);
			profileUrl = JsonUtils.optStringOrEmpty( json, "profile_url");
		}
		return this;
	}

	public void setFormType( String avatarText) {
		this.avatarText = avatarText;
	}

	public AvatarSource( AvatarSource existingAvatarSource) {
		// Copies every field, including timestamp, which has no getter.
		timestamp = existingAvatarSource.timestamp;
		avatarColor = existingAvatarSource.avatarColor;
		avatarTextColor = existingAvatarSource.avatarTextColor;
		profileUrl = existingAvatarSource.profileUrl;
		avatarText = existingAvatarSource.avatarText;
	}
}
