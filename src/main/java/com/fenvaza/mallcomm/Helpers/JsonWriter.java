/*
 * Puts values into org.json objects without letting exceptions escape. Every failure, such as a
 * null target object, goes to MallcommApplication.reportException and that put is skipped. Null
 * objects and strings are stored as JSONObject.NULL, so the key holds a JSON null instead of being
 * dropped.
 */
package com.fenvaza.mallcomm.Helpers;

import app.util.ColorUtil;

import com.fenvaza.mallcomm.MallcommApplication;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class JsonWriter {
	public static void putBoolean(JSONObject json, String name, boolean value) {
		try {
			json.put(name, value);
		} catch (Exception e) {
			MallcommApplication.reportException(e);
		}
	}
	
	public static void putColor(JSONObject json, String name, int value) {
		try {
			// Colours are stored as the text from ColorUtil.toHex, not as an int.
			json.put(name, ColorUtil.toHex(value));
		} catch (Exception e) {
			MallcommApplication.reportException(e);
		}
	}
	
	public static void putInt(JSONObject json, String name, int value) {
		try {
			json.put(name, value);
		} catch (Exception e) {
			MallcommApplication.reportException(e);
		}
	}
	
	public static void putJsonObject(JSONObject json, String name, JSONObject value) {
		try {
			json.put(name, nullToJsonNull(value));
		} catch (Exception e) {
			MallcommApplication.reportException(e);
		}
	}
	
	public static void putString(JSONObject json, String name, String value) {
		try {
			json.put(name, nullToJsonNull(value));
		} catch (Exception e) {
			MallcommApplication.reportException(e);
		}
	}
	
	public static void putStringList(JSONObject json, String name, List<String> value) {
		try {
			JSONArray a = new JSONArray();
			for (String s : value) {
				a.put(s);
			}
			// An empty list writes nothing, so the key stays absent rather than holding an empty
			// array; a null list throws, is reported and also writes nothing.
			if (a.length() > 0) {
				json.put(name, a);
			}
		} catch (Exception e) {
			MallcommApplication.reportException(e);
		}
	}
	
	public static Object nullToJsonNull(Object o) {
		return o != null ? o : JSONObject.NULL;
	}
}
