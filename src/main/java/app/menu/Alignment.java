/*
 * Maps the strings "top", "bottom" and "none" to alignment constants, and each constant keeps its
 * own string in value.
 */
package app.menu;

public enum Alignment {

    TOP("top"),
    BOTTOM("bottom"),
    NONE("none");

    final String value;

    Alignment(String value) {
        this.value = value;
    }

    public static Alignment parse(String value) {
        if (value != null) {
            switch (value) {
                case "top":
                    return TOP;

                case "bottom":
                    return BOTTOM;

                case "none":
                    return NONE;
            }
        }

        // Null or any unrecognised string falls back to TOP, so parse never returns null.
        return TOP;
    }
}
