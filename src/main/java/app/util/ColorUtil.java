/*
 * Converts colour text to an Android colour int and back to hex. Parsing accepts rgb()/rgba()
 * wrappers, bare comma lists and # hex forms, and returns null on any failure instead of throwing.
 */
package app.util;

import android.graphics.Color;

public abstract class ColorUtil{

    public static Integer parseColor(String text){
        try {
            // Null text throws here and ends in the catch, which returns null.
            text = text.toLowerCase().trim();
            boolean alphaLast = text.startsWith("rgba(");
            if (text.startsWith("rgb(")) {
                text = text.replace("rgb(", "").replace(")", "").replace(" ", "");
            }
            else if (text.startsWith("rgba(")) {
                text = text.replace("rgba(", "").replace(")", "").replace(" ", "");
            }
            if (text.contains(",")) {
                // Components go to Color.argb in the order given. Three are red, green and blue
                // with full alpha; with four, the last is alpha for rgba() and the first is alpha
                // for a bare list. Any other count falls
                // through to Color.parseColor, which fails on comma text, so the method returns
                // null.
                String[] parts = text.split(",");
                if (parts.length == 3) {
                    return Color.argb(0xFF, Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
                }
                else if (parts.length == 4) {
                    if (alphaLast) {
                        return Color.argb(Integer.parseInt(parts[3]), Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
                    }
                    return Color.argb(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]), Integer.parseInt(parts[3]));
                }
            }
            else if (text.startsWith("#")) {
                // Short forms double each digit. "#f0a" becomes "#ff00aa", and "#8f0a" becomes
                // "#88ff00aa".
                switch (text.length()) {
                    case 4:
                        text = "#"
                                + text.charAt(1) + text.charAt(1)
                                + text.charAt(2) + text.charAt(2)
                                + text.charAt(3) + text.charAt(3);
                        break;
                    case 5:
                        text = "#"
                                + text.charAt(1) + text.charAt(1)
                                + text.charAt(2) + text.charAt(2)
                                + text.charAt(3) + text.charAt(3)
                                + text.charAt(4) + text.charAt(4);
                        break;
                }
            }
            if (text.length() > 0) {
                return Color.parseColor(text);
            }
        }catch (Exception ignore){
        }
        return null;
    }

    public static String toHex(int color){
        try {
            // Translucent colours keep their alpha byte, so 0x80FF0000 gives "#80FF0000". Opaque
            // ones drop it, so 0xFFFF0000 gives "#FF0000".
            return Color.alpha(color) < 0xFF
                ? String.format("#%08X", color)
                : String.format("#%06X", (0xFFFFFF & color));
        }catch (Exception ignore){}

        return null;
    }
}
