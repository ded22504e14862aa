/*
 * Describes how a badge is drawn on a menu item: whether it is shown, number or dot style, the
 * largest number to show, and its colours. parseJson reads either a nested "badge" object with
 * short keys or flat keys prefixed with badge_, keeping the current value for any missing key.
 * toJson always writes the flat form. equals and hashCode cover the same five fields.
 */
package app.menu;

import app.json.JsonSerializable;

import com.fenvaza.mallcomm.Helpers.DeviceHelper;
import com.fenvaza.mallcomm.Helpers.JsonUtils;
import com.fenvaza.mallcomm.Helpers.JsonWriter;

import util.Equality;

import java.util.Locale;
import java.util.Objects;

import org.json.JSONObject;

public class BadgeSettings implements JsonSerializable {
	private boolean enabled = false;
	public BadgeType type = BadgeType.NUMBER;
	public int maxNumber = 99;
	/**
	 * Both colour defaults are taken from DeviceHelper each time an instance is created.
	 */
	public int backgroundColour = DeviceHelper.getBadgeBackgroundColour();
	public int textColour = DeviceHelper.getBadgeTextColour();

	public static BadgeSettings fromJson( JSONObject json) {
		// A null object returns the defaults: disabled, NUMBER, a maximum of 99 and the device
		// colours.
		return ( new BadgeSettings()).parseJson( json);
	}

	public boolean isEnabled() {
		return this.enabled;
	}

	BadgeSettings parseJson( JSONObject json) {
		if ( json != null) {
			// The presence of "badge" decides the layout; when it exists, the flat keys are
			// ignored entirely, even for keys missing from the block.
			if ( json.has( "badge")) {
				JSONObject block = JsonUtils.optJsonObject( json, "badge");
				this.enabled = JsonUtils.optBooleanOrDefault( block, "enabled", this.enabled);
				// Type strings match only as lowercase "number", "dot" or "none"; anything else
				// keeps the current type.
				this.type = BadgeType.fromString( JsonUtils.optStringOrEmpty( block, "type"), this.type);
				this.maxNumber = JsonUtils.optIntOrDefault( block, "max_number", this.maxNumber);
				this.backgroundColour = JsonUtils.optColorOrDefault( block, "background_colour", this.backgroundColour);
				this.textColour = JsonUtils.optColorOrDefault( block, "text_colour", this.textColour);
			} else {
				// The flat layout uses badge_enable, not badge_enabled, the same key toJson
				// writes.
				this.enabled = JsonUtils.optBooleanOrDefault( json, "badge_enable", this.enabled);
				this.type = BadgeType.fromString( JsonUtils.optStringOrEmpty( json, "badge_type"), this.type);
				this.maxNumber = JsonUtils.optIntOrDefault( json, "badge_max_number", this.maxNumber);
				this.backgroundColour = JsonUtils.optColorOrDefault( json, "badge_background_colour", this.backgroundColour);
				this.textColour = JsonUtils.optColorOrDefault( json, "badge_text_colour", this.textColour);
			}
		}
		return this;
	}

	@Override
	public JSONObject toJson() {
		JSONObject jObj = new JSONObject();
		JsonWriter.putBoolean( jObj, "badge_enable", this.enabled);
		JsonWriter.putString( jObj, "badge_type", this.type.toString().toLowerCase( Locale.ROOT));
		JsonWriter.putInt( jObj, "badge_max_number", this.maxNumber);
		JsonWriter.putColor( jObj, "badge_background_colour", this.backgroundColour);
		JsonWriter.putColor( jObj, "badge_text_colour", this.textColour);
		return jObj;
	}

	public boolean equals( Object obj) {
		if ( obj instanceof BadgeSettings) {
			BadgeSettings other = (BadgeSettings)obj;
			if ( !Equality.equal( enabled, other.enabled)) {
				return false;
			}
			if ( !Equality.equal( type, other.type)) {
				return false;
			}
			if ( !Equality.equal( maxNumber, other.maxNumber)) {
				return false;
			}
			if ( !Equality.equal( backgroundColour, other.backgroundColour)) {
				return false;
			}
			if ( !Equality.equal( textColour, other.textColour)) {
				return false;
			}
			return true;
		} else {
			return false;
		}
	}

	public int hashCode() {
		return Objects.hash( enabled, type, maxNumber, backgroundColour, textColour);
	}
}
