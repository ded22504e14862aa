/*
 * Maps a free-text film certificate to one of a fixed set of values, each carrying an int resource
 * id that getResourceId returns.
 */
package app.showing;

public enum Rating {
    Unknown(2131165327),
    BBFC_12(2131165321),
    BBFC_12A(2131165322),
    BBFC_15(2131165323),
    BBFC_18(2131165324),
    BBFC_PG(2131165325),
    BBFC_U(2131165326);

    int resourceId;

    Rating(int iconId) {
        resourceId = iconId;
    }

    static Rating parse(String rating) {
        // Input is trimmed and upper-cased first, so " pg " and "Pg" both give BBFC_PG; anything
        // unmatched, including an empty string, gives Unknown, and null throws.
        switch (rating.trim().toUpperCase()) {
            case "U":
                return BBFC_U;
            case "PG":
                return BBFC_PG;
            case "12":
                return BBFC_12;
            case "12A":
                return BBFC_12A;
            case "15":
                return BBFC_15;
            case "18":
                return BBFC_18;
            default:
                return Unknown;
        }
    }

    public int getResourceId() {
        return resourceId;
    }
}
