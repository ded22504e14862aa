/*
 * Badge styles, each paired with the lowercase string used for it in JSON.
 */
package app.menu;

public enum BadgeType {
	NUMBER( "number"),
	DOT( "dot"),
	NONE( "none");

	final String value;

	BadgeType( String value) {
		this.value = value;
	}

	public static BadgeType fromString( String s, BadgeType dflt) {
		if ( s != null) {
			// Matching is exact and case-sensitive: "dot" gives DOT, while "DOT", null or any
			// unknown string gives dflt.
			switch ( s) {
				case "number":
					return NUMBER;
				case "dot":
					return DOT;
				case "none":
					return NONE;
			}
		}
		return dflt;
	}
}
