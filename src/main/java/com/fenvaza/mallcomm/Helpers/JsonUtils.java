/*
 * Reads typed values out of org.json objects leniently, and sends JSON HTTP requests. The static
 * opt readers never throw: a null object, a missing key, a wrong type or a parse error gives null,
 * zero, false, an empty container or the caller's default. Some of them also report the exception
 * when DeviceHelper.isNotAppId77() is true. Many readers build on others; for example
 * optIntOrDefault and the int-flag boolean readers go through optInteger, and optStringList goes
 * through optMappedList. On the network side, fetchJsonTimed and getJsonTimed call executeRequest,
 * which runs on one of two clients held by a lazily built singleton, and fetchJsonTimed turns
 * failures into PolicyResult responses.
 */
package com.fenvaza.mallcomm.Helpers;

import android.graphics.Color;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.fenvaza.mallcomm.MallcommApplication;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.Reader;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeUnit;

import app.net.HttpMethod;
import res.PerfTimer;
import app.text.SpanUtils;
import app.tls.TlsConnectionFactory;
import app.util.ColorUtil;
import app.util.ScheduleTime;

import app.network.ApiResponse;
import api.PolicyResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Call;

public class JsonUtils {
	/**
	 * Used when executeRequest or executeJsonObject get secondary set to false; the constructor
	 * builds it with g(false).
	 */
	private final OkHttpClient httpClient;
	/**
	 * Used when secondary is true; it is built the same way as httpClient except for g(true).
	 */
	private final OkHttpClient secondaryHttpClient;

	/**
	 * Returns null instead of throwing when i is out of range, when the element is not an object,
	 * or when json is null.
	 */
	public static JSONObject optJsonObjectAt(JSONArray json, int i) {
		try {
			return json.getJSONObject(i);
		} catch (Exception ignored) {
		}
		return null;
	}

	/**
	 * The value's type is checked before getJSONObject, so a key holding a string, an array or a
	 * JSON null gives null rather than an exception.
	 */
	public static JSONObject optJsonObject(JSONObject json, String name) {
		try {
			if (json != null) {
				if (json.has(name)) {
					if (json.get(name) instanceof JSONObject) {
						return json.getJSONObject(name);
					}
				}
			}
		} catch (Exception ignored) {

		}
		return null;
	}

	/**
	 * Never returns null; each miss creates a new empty JSONObject, so writes to it do not reach
	 * json.
	 */
	public static JSONObject optJsonObjectOrEmpty(JSONObject json, String name) {
		JSONObject result = optJsonObject(json, name);
		if (result == null) {
			return new JSONObject();
		}
		return result;
	}

	public static long optLongOrZero(JSONObject json, String key) {
		return optLongOrDefault(json, key, 0);
	}

	/**
	 * Any failure of getLong, including a missing key, gives defaultValue, the same as a null
	 * json.
	 */
	public static long optLongOrDefault(JSONObject json, String key, long defaultValue) {
		try {
			return json != null ? json.getLong(key) : defaultValue;
		} catch (Exception ignored) {
		}
		return defaultValue;
	}

	/**
	 * Three-state reader: it accepts a Boolean, the strings true or false in any case, and the
	 * Integers 1 or 0. Anything else, such as Integer 2, a Long or a missing key, returns null, so
	 * callers can tell absent apart from false.
	 */
	public static Boolean optBooleanObject(JSONObject json, String key) {
		try {
			if (json != null) {
				Object o = json.opt(key);
				if (o instanceof Boolean) {
					return (boolean) o;
				}
				if (o instanceof String) {
					String s = (String) o;
					if ("true".equalsIgnoreCase(s)) {
						return true;
					}
					if ("false".equalsIgnoreCase(s)) {
						return false;
					}
				}
				if (o instanceof Integer) {
					int i = (int) o;
					if (i == 1) {
						return true;
					}
					if (i == 0) {
						return false;
					}
				}
			}
		} catch (Exception e) {
			if (DeviceHelper.isNotAppId77()) {
				MallcommApplication.reportException(e);
			}
		}
		return null;
	}

	/**
	 * Accepts an Integer or a non-empty numeric string such as "42". A non-numeric string makes
	 * Integer.valueOf throw, which is reported and returns null. Doubles, Longs and empty strings
	 * also give null.
	 */
	public static Integer optIntegerObject(JSONObject json, String key) {
		try {
			if (json != null) {
				Object o = json.opt(key);
				if (o instanceof Integer) {
					return (int) o;
				}
				if (o instanceof String) {
					if (((String) o).length() > 0) {
						return Integer.valueOf((String) o);
					}
				}
			}
		} catch (Exception e) {
			if (DeviceHelper.isNotAppId77()) {
				MallcommApplication.reportException(e);
			}
		}
		return null;
	}

	/**
	 * Values that are not strings are rendered with toString, so 5 gives "5" and a nested object
	 * gives its JSON text. A JSON null is JSONObject.NULL here, not Java null, so it yields
	 * "null".
	 */
	public static String optString(JSONObject json, String key) {
		try {
			if (json != null) {
				Object o = json.opt(key);
				if (o instanceof String) {
					return (String) o;
				}
				if (o != null) {
					return o.toString();
				}
			}
		} catch (Exception e) {
			if (DeviceHelper.isNotAppId77()) {
				MallcommApplication.reportException(e);
			}
		}
		return null;
	}

	public static String optStringOrEmpty(JSONObject json, String key) {
		return optTrimmedStringOrDefault(json, key, "");
	}

	/**
	 * JSON null and boolean values fall back to def. Other values go through optString and are
	 * trimmed, so 12 gives "12" and "  a " gives "a". When the key is missing, def is returned
	 * untrimmed.
	 */
	public static String optTrimmedStringOrDefault(JSONObject json, String key, String def) {
		String result = def;
		try {
			if (json != null && json.has(key)) {
				if (json.isNull(key)) {
					return result;
				}
				if (json.get(key) instanceof Boolean) {
					return result;
				}
				result = json.optString(key, def).trim();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static List<String> optStringList(JSONObject json, String key, List<String> def) {
		return optMappedList(json, key, def, s -> identity(s));
	}

	/**
	 * A JSON array is preferred: each element read with getString is mapped, and an element that
	 * fails is skipped without stopping the loop. Otherwise the value is read as a trimmed string
	 * and split by SpanUtils.splitAndMap, and def is returned only when that string is empty.
	 */
	public static List<String> optMappedList(JSONObject json, String key, List<String> def,
	                                         SpanUtils.StringMapper mapper) {
		JSONArray array = JsonUtils.optJsonArray(json, key);
		// An empty array returns an empty list, not def.
		if (array != null) {
			List<String> list = new ArrayList<>();
			for (int i = 0; i < array.length(); i++) {
				try {
					list.add(mapper.map(array.getString(i)));
				} catch (Exception e) {
					// Do nothing
				}
			}
			return list;
		} else {
			String s = optTrimmedStringOrDefault(json, key, "");
			if (s.length() > 0) {
				return SpanUtils.splitAndMap(s, mapper);
			} else {
				return def;
			}
		}
	}

	/**
	 * A missing key, a null value or a parse failure leaves ScheduleTime.zero(); optParsedValueAlt
	 * differs only in using parseUtc instead of parseTimestamp.
	 */
	public static ScheduleTime optParsedValue(JSONObject json, String key) {
		ScheduleTime result = ScheduleTime.zero();
		try {
			if (json != null && json.has(key) && !json.isNull(key)) {
				result = ScheduleTime.parseTimestamp(json.getString(key));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static ScheduleTime optParsedValueAlt(JSONObject json, String key) {
		ScheduleTime result = ScheduleTime.zero();
		try {
			if (json != null && json.has(key) && !json.isNull(key)) {
				result = ScheduleTime.parseUtc(json.getString(key));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * A numeric value is tried first, then the string is parsed as a UTC date through MallHelper.
	 * A null json also ends in 0, because both attempts throw and are caught.
	 */
	public static long optLongOrParsed(JSONObject json, String key) {
		long result;
		try {
			result = json.getLong(key);
		} catch (Exception e) {
			try {
				result = MallHelper.toMillis(MallHelper.parseUtcDate(json.getString(key)));
			} catch (Exception ex) {
				result = 0;
			}
		}
		return result;
	}

	private static String identity(String s) {
		return s;
	}

	/**
	 * Callback that optConverted uses to turn a nested object into a result of any type.
	 */
	public interface JsonConverter {
		Object convert(JSONObject json);
	}

	/**
	 * Delegates to InstanceHolder, whose class initialisation builds the single instance and both
	 * clients on the first call.
	 */
	public static JsonUtils getInstance() {
		return InstanceHolder.get();
	}

	public static String getString(JSONObject json, String key) { return optStringOrEmpty(json, key); }
	public static String getText(JSONObject json, String key) { return optStringOrEmpty(json, key); }
	public static String getStringOr(JSONObject json, String key, String def) { return optTrimmedStringOrDefault(json, key, def); }
	public static String getFirstString(JSONObject json, String... keys) { return optStringFromKeys(json, keys); }
	public static int getFirstInt(JSONObject json, String... keys) { return optIntFromKeys(json, keys); }
	public static int getInt(JSONObject json, String key) { return optIntOrZero(json, key); }
	public static int getInt(JSONObject json, String key, int def) { return optIntOrDefault(json, key, def); }
	public static int optInt(JSONObject json, String key, int def) { return optIntOrDefault(json, key, def); }
	public static int getIntOrDefault(JSONObject json, String key, int def) { return optIntOrDefault(json, key, def); }
	public static long getLong(JSONObject json, String key) { return optLongOrZero(json, key); }
	public static double getDouble(JSONObject json, String key, double def) { return optDoubleOrDefault(json, key, def); }
	public static boolean getBoolean(JSONObject json, String key) { return optBooleanOrFalse(json, key); }
	public static int getColor(JSONObject json, String key, int def) { return optColorOrDefault(json, key, def); }
	public static JSONObject getObject(JSONObject json, String key) { return optJsonObject(json, key); }
	public static JSONObject getObject(JSONArray json, int i) { return optJsonObjectAt(json, i); }
	public static JSONObject getObjectAt(JSONArray json, int i) { return optJsonObjectAt(json, i); }
	public static JSONArray getArray(JSONObject json, String key) { return optJsonArray(json, key); }
	public static JSONArray getJsonArray(JSONObject json, String key) { return optJsonArray(json, key); }
	public static List<String> getList(JSONObject json, String key, List<String> def) { return optStringList(json, key, def); }
	public static List<String> getListOr(JSONObject json, String key, List<String> def) { return optStringList(json, key, def); }
	public static boolean hasKey(JSONObject json, String key) { return json != null && json.has(key); }
	public static JSONObject parseObject(String json) throws JSONException { return parseJsonObject(json); }
	public static JSONObject parseJsonOrEmpty(String json) { return parseJsonObjectOrEmpty(json); }
	public static JSONObject getJson(String url) throws Exception { return fetchJsonObject(url); }
	public static JSONObject parseJson(String url) throws Exception { return fetchJsonObject(url); }
	public static JSONObject fetchJson(String url) throws Exception { return fetchJsonObject(url); }
	public static ApiResponse callApi(String url, boolean secondary) { return getJsonTimed(url, secondary); }
	public static ApiResponse execute(String url, HttpMethod method, JSONObject t, boolean secondary) { return fetchJsonTimed(url, method, t, secondary); }

	public static int optIntOrZero(JSONObject json, String key) {
		return optIntOrDefault(json, key, 0);
	}

	/**
	 * optInteger does not check json for null; with a null json the exception is caught inside it
	 * and defaultValue is returned.
	 */
	public static int optIntOrDefault(JSONObject json, String key, int defaultValue) {
		Integer i = optInteger(json, key);
		return i == null ? defaultValue : i;
	}

	/**
	 * Every element goes through getInt, so one bad element discards the whole array and gives an
	 * empty one after the exception is reported. A missing key also gives an empty array, never
	 * null.
	 */
	public static int[] optIntArray(JSONObject json, String key) {
		try {
			JSONArray json_array = optJsonArray(json, key);
			if (json_array != null) {
				int[] array = new int[json_array.length()];

				for (int i = 0; i < array.length; i++) {
					array[i] = json_array.getInt(i);
				}

				return array;
			}
		} catch (Exception e) {
			if (DeviceHelper.isNotAppId77()) {
				MallcommApplication.reportException(e);
			}
		}
		return new int[0];
	}

	/**
	 * Values that getBoolean rejects go to the int reader, so 1 is true, and 0, other numbers or a
	 * missing key are false.
	 */
	public static boolean optBooleanOrFalse(JSONObject json, String key) {
		try {
			return json.getBoolean(key);
		} catch (Exception e) {
			return optBooleanFlagOrFalse(json, key);
		}
	}

	/**
	 * defaultValue is encoded as 1 or 0 for optBooleanFromInt. A missing key returns defaultValue,
	 * while a present int other than 1 returns false.
	 */
	public static boolean optBooleanOrDefault(JSONObject json, String key, boolean defaultValue) {
		try {
			return json.getBoolean(key);
		} catch (Exception e) {
			return optBooleanFromInt(json, key, defaultValue ? 1 : 0);
		}
	}

	public static boolean optBooleanFlagOrFalse(JSONObject json, String key) {
		return optBooleanFromInt(json, key, 0);
	}

	/**
	 * True only when the int is exactly 1. For example 2 gives false, and a missing key is true
	 * only if defaultValue is 1.
	 */
	public static boolean optBooleanFromInt(JSONObject json, String key, int defaultValue) {
		return optIntOrDefault(json, key, defaultValue) == 1;
	}

	/**
	 * A missing or null key gives null, and so does any exception from getInt, after its stack
	 * trace is printed.
	 */
	public static Integer optInteger(JSONObject json, String key) {
		try {
			if (json.has(key) && !json.isNull(key)) {
				return json.getInt(key);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static int optColorOrDefault(JSONObject json, String key, int defaultValue) {
		Integer i = optColor(json, key);
		return i == null ? defaultValue : i;
	}

	/**
	 * Several encodings are accepted. A hex string may contain spaces, and #RGB or #ARGB forms are
	 * expanded by doubling each digit, so #F0A becomes #FF00AA. rgb(r,g,b), argb(a,r,g,b) or a
	 * bare comma list is read as numbers, and a JSON array of 3 or 4 ints works too. Any other
	 * value is tried with optIntegerObject.
	 */
	public static Integer optColor(JSONObject json, String key) {
		Integer color = null;
		try {
			if (json != null) {
				Object o = json.opt(key);

				if (o instanceof String) {
					if (((String) o).length() > 0) {
						String s = ((String) o).replace(" ", "");
						if (s.length() > 0) {
							if (s.charAt(0) == '#') {
								if (s.length() == 4) {
									// Convert #RGB to #RRGGBB
									s = "#" + s.charAt(1) + s.charAt(1) + s.charAt(2) + s.charAt(2) + s.charAt(3) + s.charAt(3);
								} else if (s.length() == 5) {
									// Convert #ARGB to #AARRGGBB
									s = "#" + s.charAt(1) + s.charAt(1) + s.charAt(2) + s.charAt(2) + s.charAt(3) + s.charAt(3) + s.charAt(4) + s.charAt(4);
								}
							} else {
								// The prefix and the parentheses are removed, so "rgb(10,20,30)"
								// becomes "10,20,30" before it is split.
								if (s.startsWith("rgb")) {
									s = s.replace("rgb", "");
								} else if (s.startsWith("argb")) {
									s = s.replace("argb", "");
								}

								if (s.startsWith("(")) {
									s = s.replace("(", "").replace(")", "");
								}

								// Three parts get alpha 255, and four parts are read as alpha,
								// red, green, blue; for example "10,20,30" gives
								// Color.argb(255,10,20,30). Any other count falls through to
								// Color.parseColor.
								if (s.contains(",")) {
									String[] sA = s.split(",");
									if (sA.length == 3) {
										return Color.argb(255, Integer.parseInt(sA[0]), Integer.parseInt(sA[1]), Integer.parseInt(sA[2]));
									} else if (sA.length == 4) {
										return Color.argb(Integer.parseInt(sA[0]), Integer.parseInt(sA[1]), Integer.parseInt(sA[2]), Integer.parseInt(sA[3]));
									}
								}
							}

							// If Color.parseColor throws on text it cannot read, the
							// optIntegerObject fallback below is skipped, the exception is
							// reported and null is returned.
							if (s.length() > 0) {
								color = Color.parseColor(s);
							}
						}
					}
				} else if (o instanceof JSONArray) {
					JSONArray a = (JSONArray) o;
					if (a.length() == 3) {
						color = Color.argb(255, a.getInt(0), a.getInt(1), a.getInt(2));
					} else if (a.length() == 4) {
						color = Color.argb(a.getInt(0), a.getInt(1), a.getInt(2), a.getInt(3));
					}
				}

				// Reached for values that are neither strings nor arrays and for arrays of other
				// lengths, so a plain integer is used as the colour as it stands.
				if (color == null) {
					color = optIntegerObject(json, key);
				}
			}
		} catch (Exception e) {
			if (DeviceHelper.isNotAppId77()) {
				MallcommApplication.reportException(e);
			}
		}
		return color;
	}

	/**
	 * Every string goes through ColorUtil.parseColor and unreadable entries are dropped.
	 * defaultList is kept when none parse, so a list that is all invalid acts like a missing key.
	 */
	public static List<Integer> optColorList(JSONObject json, String key, List<Integer> defaultList) {
		List<Integer> colorList = defaultList;
		List<String> stringList = optStringList(json, key, Collections.emptyList());
		if (stringList.size() > 0) {
			List<Integer> colors = new ArrayList<>();
			for (String s : stringList) {
				Integer color = ColorUtil.parseColor(s);
				if (color != null) {
					colors.add(color);
				}
			}
			if (colors.size() > 0) {
				colorList = colors;
			}
		}
		return colorList;
	}

	public static double optDoubleOrDefault(JSONObject json, String key, double defaultValue) {
		Double i = optDouble(json, key);
		return i == null ? defaultValue : i;
	}

	/**
	 * A missing key, a null value or a value getDouble rejects gives null, and optDoubleOrDefault
	 * swaps in its default.
	 */
	public static Double optDouble(JSONObject json, String key) {
		Double value = null;
		try {
			if (json != null && json.has(key) && !json.isNull(key)) {
				value = json.getDouble(key);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * The trimmed string must match a constant name of def's enum class exactly, case included. A
	 * missing key reads as def.toString(). An unknown name is reported and def is returned. def
	 * must not be null, since its class is needed.
	 */
	public static <T extends Enum<T>> T optEnum(JSONObject json, String key, T def) {
		try {
			return Enum.valueOf(def.getDeclaringClass(), optTrimmedStringOrDefault(json, key, def.toString()));
		} catch (IllegalArgumentException e) {
			if (DeviceHelper.isNotAppId77()) {
				MallcommApplication.reportException(e);
			}
		}
		return def;
	}

	/**
	 * Same type check as optJsonObject, so a value that is not an array gives null.
	 */
	public static JSONArray optJsonArray(JSONObject json, String name) {
		try {
			if (json != null) {
				if (json.has(name)) {
					if (json.get(name) instanceof JSONArray) {
						return json.getJSONArray(name);
					}
				}
			}
		} catch (Exception ignored) {
		}
		return null;
	}

	/**
	 * The first key that is present and not null wins, in argument order; for example keys a and b
	 * with a null and b 3 give 3. If getInt fails on that key, later keys are not tried and 0 is
	 * returned.
	 */
	public static int optIntFromKeys(JSONObject json, String... keys) {
		int i = 0;
		try {
			if (json != null) {
				for (String key : keys) {
					if (json.has(key) && !json.isNull(key)) {
						i = json.getInt(key);
						break;
					}
				}
			}
		} catch (Exception ignored) {
		}
		return i;
	}

	public static long optLongFromKeys(JSONObject json, String... keys) {
		long l = 0;
		try {
			if (json != null) {
				for (String key : keys) {
					if (json.has(key) && !json.isNull(key)) {
						l = json.getLong(key);
						break;
					}
				}
			}
		} catch (Exception ignored) {
		}
		return l;
	}

	/**
	 * Same first-present-key rule; if getString fails on the chosen key the result stays null.
	 */
	public static String optStringFromKeys(JSONObject json, String... keys) {
		String s = null;
		try {
			if (json != null) {
				for (String key : keys) {
					if (json.has(key) && !json.isNull(key)) {
						s = json.getString(key);
						break;
					}
				}
			}
		} catch (Exception ignored) {
		}
		return s;
	}

	public static String optStringFromKeysOrEmpty(JSONObject json, String... keys) {
		String s = optStringFromKeys(json, keys);
		if (s == null) {
			return "";
		}
		return s;
	}

	/**
	 * The first present, non-null key is parsed with parseTimestamp; a parse failure leaves zero
	 * and later keys are not tried.
	 */
	public static ScheduleTime optParsedFromKeys(JSONObject json, String... keys) {
		ScheduleTime result = ScheduleTime.zero();
		try {
			if (json != null) {
				for (String key : keys) {
					if (json.has(key) && !json.isNull(key)) {
						result = ScheduleTime.parseTimestamp(json.getString(key));
						break;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Invalid text throws JSONException to the caller, whereas parseJsonObjectOrEmpty returns an
	 * empty object.
	 */
	public static JSONObject parseJsonObject(String json) throws JSONException {
		return new JSONObject(json);
	}

	public static JSONObject parseJsonObjectOrEmpty(String json) {
		try {
			return new JSONObject(json);
		} catch (JSONException e) {
			return new JSONObject();
		}
	}

	/**
	 * Reads one char at a time until -1. The reader is not closed here, so closing it stays with
	 * the caller.
	 */
	static String readAll(Reader rd) throws IOException {
		StringBuilder sb = new StringBuilder();
		int cp;
		while ((cp = rd.read()) != -1) {
			sb.append((char) cp);
		}
		return sb.toString();
	}

	/**
	 * Result of executeRequest: the status code, and a body that is a JSONObject, a JSONArray, or
	 * null when the body was empty or not JSON.
	 */
	public static class JsonResponse {
		int statusCode;
		Object json;

		public int getStatusCode() {
			return statusCode;
		}

		public Object getBody() {
			return json;
		}
	}

	/**
	 * Sends t as a JSON body when it is not null; getJsonTimed passes null. The request asks for
	 * JSON and a closed connection and runs synchronously through FirebasePerfOkHttpClient, so it
	 * blocks the calling thread. A non-2xx status is returned like any other, not thrown.
	 */
	public static JsonResponse executeRequest(String url, HttpMethod method, JSONObject t, boolean secondary) throws Exception {
		RequestBody body = null;
		if (t != null) {
			body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
					t.toString());
		}

		Request request = new Request.Builder()
				.url(url)
				.method(method.name(), body)
				.addHeader("Accept", "application/json")
				.addHeader("Connection", "close")
				.build();

		// The secondary flag picks which singleton client runs the call.
		OkHttpClient client = secondary ?
				getInstance().secondaryHttpClient :
				getInstance().httpClient;
		Call call = client.newCall(request);
		try {
			Response response = FirebasePerfOkHttpClient.execute(call);

			JsonResponse jsonResponse = new JsonResponse();

			jsonResponse.statusCode = response.code();
			ResponseBody protolBody = response.body();
			if (protolBody != null) {
				try {
					// The whole body is read into a string and always closed in the finally block,
					// even when parsing throws.
					String value = protolBody.string();
					if (value.length() > 0) {
						// nextValue parses only the first value, so a body that is a bare number
						// or string leaves json null. Malformed JSON still throws JSONException to
						// the caller.
						Object json = new JSONTokener(value).nextValue();
						if (json instanceof JSONObject || json instanceof JSONArray) {
							jsonResponse.json = json;
						} // else may be garbage.
					}
				} finally {
					protolBody.close();
				}
			}

			return jsonResponse;
		} catch (IOException e) {
			if (call.isCanceled()) {
				// A cancelled call fails with an IOException; report it as a cancellation instead.
				CancellationException cancel_exception = new CancellationException(e.getMessage());
				throw cancel_exception;
			} else {
				throw e;
			}
		}
	}

	/**
	 * Never throws. DNS, connect and timeout failures become NetworkIssue, cancellation and
	 * interrupted I/O become Cancelled, and anything else is reported and becomes Unknown carrying
	 * the error.
	 */
	public static ApiResponse fetchJsonTimed(String url, HttpMethod method, JSONObject t, boolean secondary) {
		ApiResponse r;
		float server_time;

		try {
			PerfTimer timer = new PerfTimer("JSONReader", "Read JSON Response");
			JsonResponse body = executeRequest(url, method, t, secondary);
			timer.mark("Fetched JSON");
			r = ApiResponse.fromJsonResponse(body);
			timer.mark("Parsed Response");
			// The query string is dropped from the logged path, so "/api/list?page=2" is logged as
			// "/api/list".
			int queryStart = url.indexOf('?');
			String request_path = queryStart >= 0 ? url.substring(0, queryStart) : url;
			try {
				// A "speed" field in the response JSON is read as the server's time in seconds; if
				// it is absent or unreadable it is 0 and left out of the log.
				String speed = optStringOrEmpty(r.getJson(), "speed");
				if (speed.length() > 0) {
					server_time = Float.parseFloat(speed);
				} else {
					server_time = 0;
				}
			} catch (Exception e) {
				server_time = 0;
			}

			try {
				float elapsed = timer.elapsedSeconds();
				String msg = String.valueOf(elapsed);
				// Requests slower than 10 seconds are logged as an INFO exception through the
				// crashlytics call. Errors while logging are swallowed so they cannot change r.
				if (elapsed > 10) {
					if (DeviceHelper.isNotAppId77()) {
						if (server_time > 0) {
							com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(new Exception("INFO " + request_path + " request took: " + msg + " s, server took: " + server_time + " s"));
						} else {
							com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(new Exception("INFO " + request_path + " request took: " + msg + " s"));
						}
					}
				}
			} catch (Exception e) {
			}
		} catch (UnknownHostException t_) {
			r = PolicyResult.NetworkIssue.toResponse();
		} catch (ConnectException t_) {
			r = PolicyResult.NetworkIssue.toResponse();
		} catch (SocketTimeoutException t_) {
			// SocketTimeoutException is a subclass of InterruptedIOException, so this catch must
			// stay above that one, or timeouts would become Cancelled.
			r = PolicyResult.NetworkIssue.toResponse();
		} catch (CancellationException t_) {
			r = PolicyResult.Cancelled.toResponse();
		} catch (InterruptedIOException t_) {
			r = PolicyResult.Cancelled.toResponse();
		} catch (JSONException t_) {
			MallcommApplication.reportException(t_);
			r = PolicyResult.Unknown.toResponse()
					.withError(t_);
		} catch (IOException t_) {
			MallcommApplication.reportException(t_);
			r = PolicyResult.Unknown.toResponse()
					.withError(t_);
		} catch (Exception t_) {
			MallcommApplication.reportException(t_);
			r = PolicyResult.Unknown.toResponse()
					.withError(t_);
		}

		return r;
	}

	public static ApiResponse getJsonTimed(String url, boolean secondary) {
		return fetchJsonTimed(url, HttpMethod.GET, null, secondary);
	}

	/**
	 * Returns null when the key does not hold an object; an exception from the converter is
	 * reported and also gives null.
	 */
	public static Object optConverted(JsonConverter converter, JSONObject json, String key) {
		try {
			JSONObject o = optJsonObject(json, key);
			return o != null ? converter.convert(o) : null;
		} catch (Exception e) {
			if (DeviceHelper.isNotAppId77()) {
				MallcommApplication.reportException(e);
			}
			return null;
		}
	}

	public static JSONObject fetchJsonObject(String url) throws Exception {
		return executeJsonObject(url, false);
	}

	/**
	 * Unlike executeRequest, the status code is ignored and the body must be a JSON object. An
	 * empty or non-object body throws JSONException, while a missing body gives an empty object.
	 */
	private static JSONObject executeJsonObject(String url, boolean secondary) throws Exception {
		Request request = new Request.Builder()
				.url(url)
				.addHeader("Accept", "application/json")
				.addHeader("Connection", "close")
				.build();

		OkHttpClient client = secondary ?
				getInstance().secondaryHttpClient :
				getInstance().httpClient;
		Call call = client.newCall(request);
		try {
			Response response = FirebasePerfOkHttpClient.execute(call);
			ResponseBody protolBody = response.body();
			if (protolBody != null) {
				try {
					String value = protolBody.string();
					return new JSONObject(value);
				} finally {
					protolBody.close();
				}
			}
			return new JSONObject();
		} catch (IOException e) {
			if (call.isCanceled()) {
				throw new CancellationException(e.getMessage());
			}
			throw e;
		}
	}

	/**
	 * Both clients come from TlsConnectionFactory with the same three 10-second settings and
	 * differ only in the boolean passed to retryOnConnectionFailure.
	 */
	private JsonUtils() {
		httpClient = TlsConnectionFactory.getInstance()
				.createConnectionSpec()
				.writeTimeout(10, TimeUnit.SECONDS)
				.readTimeout(10, TimeUnit.SECONDS)
				.connectTimeout(10, TimeUnit.SECONDS)
				.retryOnConnectionFailure(false)
				.build();

		secondaryHttpClient = TlsConnectionFactory.getInstance()
				.createConnectionSpec()
				.writeTimeout(10, TimeUnit.SECONDS)
				.readTimeout(10, TimeUnit.SECONDS)
				.connectTimeout(10, TimeUnit.SECONDS)
				.retryOnConnectionFailure(true)
				.build();
	}

	private static abstract class InstanceHolder {
		private static final JsonUtils instance = new JsonUtils();

		static JsonUtils get() {
			return instance;
		}
	}
}
