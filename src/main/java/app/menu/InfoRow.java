/*
 * Holds one trimmed name/value pair and renders it as HTML: a table row with td cells on legacy
 * layouts and th cells otherwise, or plain text ending in a line break. The coloured variant wraps
 * each part in a styled span. isToday tries several locales in turn to read the name as a weekday
 * and compares it with today's weekday from the default calendar.
 */
package app.menu;

import android.graphics.Color;

import com.fenvaza.mallcomm.Helpers.DeviceHelper;
import com.fenvaza.mallcomm.Helpers.MallHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class InfoRow {

    private final String name;
    private final String value;

    /**
     * Both arguments must be non-null; after trimming, whitespace-only input fails isValid.
     */
    public InfoRow(String name, String value) {
        this.name = name.trim();
        this.value = value.trim();
    }

    private static int currentDayOfWeek() {
        return Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
    }

    /**
     * Parses text with the "E" weekday pattern in the given locale and returns a
     * Calendar.DAY_OF_WEEK value, 1 for Sunday to 7 for Saturday, or -1. parse(String) reads only
     * a prefix, so a name like "Mon - Fri" yields Monday.
     */
    private static int parseDayOfWeek(String text, Locale locale) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("E", locale);
            Date date = format.parse(text);
            Calendar calendar = Calendar.getInstance();
            if (date != null) {
                calendar.setTime(date);
                return calendar.get(Calendar.DAY_OF_WEEK);
            }
        } catch (Exception e) {
        }

        return -1;
    }

    public String getName() {
        return name;
    }

    public String toHtmlRow(boolean table) {
        if (table) {
            if (DeviceHelper.isLegacyLayout()) {
                return "<tr><td style=\"text-align: left\">" + getName() + "</td><td>" + getValue() + "</td></tr>";
            } else {
                return "<tr><th style=\"text-align: left\">" + getName() + "</th><th>" + getValue() + "</th></tr>";
            }
        } else {
            return getName() + " " + getValue() + "<br>";
        }
    }

    public String toColouredHtml(boolean table, boolean bold, int colour) {
        // Masks off the alpha byte to give a six-digit hex colour, e.g. 0xFF336699 gives
        // "#336699".
        String colourString = String.format("#%06X", 0xFFFFFF & colour);
        // Translucent colours switch to rgba with alpha scaled to 0..1, e.g. alpha 0x80 gives
        // 128/255, about 0.502.
        if (Color.alpha(colour) < 0xFF) {
            colourString = "rgba(" + Color.red(colour) + ", " + Color.green(colour) + ", " + Color.blue(colour) + ", " + (float) Color.alpha(colour) / 255.0f + ")";
        }

        if (table) {
            if (DeviceHelper.isLegacyLayout()) {
                return "<tr><td style=\"font-weight:normal; text-align:left;\">" + wrapSpan(getName(), bold, colourString) + "</td><td>" + wrapSpan(getValue(), bold, colourString) + "</td></tr>";
            } else {
                return "<tr><th style=\"font-weight:normal; text-align:left;\">" + wrapSpan(getName(), bold, colourString) + "</th><th>" + wrapSpan(getValue(), bold, colourString) + "</th></tr>";
            }
        } else {
            return wrapSpan(getName() + " " + getValue(), bold, colourString);
        }
    }

    /**
     * Each span ends with a br, so in table mode every cell also gets a line break. bold switches
     * the font family, while font-weight stays normal in both branches.
     */
    private String wrapSpan(String value, boolean bold, String colour) {
        if (bold) {
            return "<span style=\"font-weight:normal; font-family:'AppFF title'; color:" + colour + "\">" + value + "</span><br>";
        } else {
            return "<span style=\"font-weight:normal; color:" + colour + "\">" + value + "</span><br>";
        }
    }

    public String getValue() {
        return value;
    }

    /**
     * The first locale that parses the name wins, so a name readable in UK English is never tried
     * in the app's language. A name no locale can read leaves day at -1, which never equals a real
     * weekday, so the result is false.
     */
    public boolean isToday() {
        try {
            int day;

            // Try to parse day name using known English locale
            day = parseDayOfWeek(getName(), Locale.UK);

            // Try to parse day name using current language
            if (day == -1)
                day = parseDayOfWeek(getName(), Locale.forLanguageTag(MallHelper.getLanguage2()));

            // Try to parse day name using default locale
            if (day == -1)
                day = parseDayOfWeek(getName(), Locale.getDefault());

            // Try known second languages
            if (day == -1) {
                if (DeviceHelper.isFrenchRegion())
                    day = parseDayOfWeek(getName(), Locale.forLanguageTag("FR"));
                else
                    day = parseDayOfWeek(getName(), Locale.forLanguageTag("PL"));
            }

            // Today is taken from Calendar.getInstance, so it uses the device's default time zone.
            return day == currentDayOfWeek();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * False when name or value is empty, which also covers input that was only whitespace before
     * trimming.
     */
    public boolean isValid() {
        return name.length() > 0 && value.length() > 0;
    }
}
