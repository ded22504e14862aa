/*
 * Helpers for moving loosely typed values into and out of an Android Bundle. One writes a single
 * value under the fixed key "value", choosing the put method by runtime type; the other reads any
 * key and checks the stored object against an expected class.
 */
package app.analytics;

import android.os.Bundle;

public abstract class BundleValues {

	/**
	 * Only Double and Long keep their numeric type; anything else, such as an Integer 5 or a
	 * Boolean, is stored as its string form, e.g. "5".
	 */
	public static void putValue( Bundle bundle, Object value) {
		if ( value instanceof Double) {
			Double nDouble = ( Double) value;
			bundle.putDouble( "value", nDouble);
		} else if ( value instanceof Long) {
			Long nLong = ( Long) value;
			bundle.putLong( "value", nLong);
		} else {
			// NOTE: possible for toString to return null!
			String stringValue = value.toString();
			bundle.putString( "value", stringValue);
		}
	}

	/**
	 * Reads a value from a Bundle, checking it against the given type.
	 *
	 * @param bundle the bundle
	 * @param key the key to look for the value
	 * @param type the type the value must have
	 * @param fallback if the key is not present in the bundle, then the fallback value is returned
	 * @return the value, or the fallback if no value present
	 * @exception IllegalStateException if the value type is not the type given
	 */
	public static Object getTypedValue(Bundle bundle, String key, Class type, Object fallback) {
		Object value = bundle.get(key);
		// A missing key and a key stored with a null value both end here and give the fallback.
		if (value == null) {
			return fallback;
		}
		// isAssignableFrom accepts subclasses: type Number with a stored Long passes, while type
		// String with a stored Long throws.
		if (!type.isAssignableFrom(value.getClass())) {
			String message = String.format("Invalid conditional user property field type. '%s' expected [%s] but was [%s]",
					key, type.getCanonicalName(), value.getClass().getCanonicalName());
			throw new IllegalStateException(message);
		}
		return value;
	}
}
