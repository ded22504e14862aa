/*
 * Holds one BadgeSettings value and round-trips it through JSON under the key "badge_config".
 * toJson writes it, or JSON null when it is absent, and the JSONObject constructor reads it back.
 * The value is fixed at construction: taken from a menu item's style, read from JSON, or left
 * null.
 */
package com.fenvaza.mallcomm.Helpers;

import app.menu.BadgeSettings;
import app.menu.MenuItem2;

import app.json.JsonSerializable;

import org.json.JSONObject;

public class BadgeConfigHolder implements JsonSerializable {
	private final BadgeSettings badgeConfig;
	
	public BadgeConfigHolder() {
		badgeConfig = null;
	}
	
	public BadgeSettings getBadgeConfig() {
		return badgeConfig;
	}
	
	@Override
	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		JsonWriter.putJsonObject(json, "badge_config", badgeConfig != null ? badgeConfig.toJson() : null);
		return json;
	}
	
	public BadgeConfigHolder(MenuItem2 menuItem2) {
		super();
		this.badgeConfig = menuItem2.getStyle();
	}
	
	public BadgeConfigHolder(JSONObject json) {
		badgeConfig = BadgeSettings.fromJson(JsonUtils.optJsonObject(json, "badge_config"));
	}
}
