/*
 * Holds a label's text and an optional subtitle. The exact text "$APP_TITLE$" is swapped for the
 * app name each time getText runs, while equality and hash use the raw stored text, so a
 * placeholder label and one holding the app name itself are not equal.
 */
package app.menu;

import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.R;

import util.Equality;

public class MenuLabel {

    private String text;
    private String subtitle;

    public MenuLabel(String text) {
        this(text, null);
    }

    // Replaces the "$APP_TITLE$" placeholder with the app's title
    public static String resolveText(String text) {
        // Only a whole-string match is replaced; text that merely contains the placeholder is
        // returned unchanged.
        if (text != null && text.equals("$APP_TITLE$"))
            text = MallcommApplication.getAppContext().getString(R.string.app_name);
        return text;
    }

    public static MenuLabel empty() {
        return new MenuLabel(null, null);
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getName() { return getText(); }

    public String getText() {
        return resolveText(text);
    }

    /**
     * A null or empty subtitle both count as none.
     */
    public boolean hasSubtitle() {
        return subtitle != null && subtitle.length() > 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof MenuLabel) {
            MenuLabel other = (MenuLabel) obj;

            if (!Equality.equals(text, other.text))
                return false;

            if (!Equality.equals(subtitle, other.subtitle))
                return false;

            return true;
        }

        return false;
    }

    /**
     * Checked after resolving, so a placeholder label counts as having text whenever the app name
     * is non-empty.
     */
    public boolean hasText() {
        String text = getText();
        return text != null && text.length() > 0;
    }

    @Override
    public int hashCode() {
        return Equality.hash(text, subtitle);
    }

    public MenuLabel(String text, String subtitle) {
        this.text = text;
        this.subtitle = subtitle;
    }
}
