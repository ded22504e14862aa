package app.validation;

import model.FieldValidator;

/**
 * Ready-made checks for form fields.
 */
public final class Validators {
    private Validators() {
    }

    /**
     * Passes text that fits one of the masks, where '9' stands for any digit and every other
     * character for itself: "99-999" passes "12-345".
     */
    public static FieldValidator pattern(String[] masks) {
        return text -> {
            if (text == null) {
                return false;
            }
            for (String mask : masks) {
                if (fits(mask, text)) {
                    return true;
                }
            }
            return false;
        };
    }

    private static boolean fits(String mask, String text) {
        if (mask.length() != text.length()) {
            return false;
        }
        for (int i = 0; i < mask.length(); i++) {
            char m = mask.charAt(i);
            char c = text.charAt(i);
            if (m == '9' ? !Character.isDigit(c) : m != c) {
                return false;
            }
        }
        return true;
    }
}
