/*
 * Keeps push data both as its raw string and as a parsed JSONObject. isEmpty looks only at the
 * string, so a PushData built from an empty JSONObject holds "{}" and counts as non-empty. The
 * default instance is empty.
 */
package app.push.portfolio;

import androidx.annotation.NonNull;

import app.json.JsonSerializable;

import com.fenvaza.mallcomm.Helpers.JsonUtils;

import org.json.JSONObject;

public class PushData implements JsonSerializable {
	private final String string;
	private final JSONObject json;

	public PushData() {
		string = "";
		json = new JSONObject();
	}

	/**
	 * The raw string is kept exactly as given, whatever parseJsonOrEmpty returns for it.
	 */
	public PushData(String value) {
		string = value;
		json = JsonUtils.parseJsonOrEmpty(value);
	}

	public PushData(JSONObject value) {
		string = value.toString();
		json = value;
	}

	public String getString() {
		return string;
	}

	public boolean isEmpty() {
		return string.length() == 0;
	}

	public int getIntValue(String key) {
		return JsonUtils.optIntOrZero(json, key);
	}

	public String getStringValue(String key) {
		return JsonUtils.optStringOrEmpty(json, key);
	}

	@Override
	public JSONObject toJson() {
		return json;
	}

	@NonNull
	@Override
	public String toString() {
		return "PushData{" +
				"string='" + string + '\'' +
				", json=" + json +
				'}';
	}
}
