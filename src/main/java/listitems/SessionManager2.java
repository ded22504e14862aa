package listitems;

/**
 * A divider row of a content list: the logo drawn on it (large and small variants), its colour and
 * the colour of its text.
 */
public class SessionManager2 {

    public final int largeIcon;
    public final int smallIcon;
    public final int colour;
    public final int textColor;

    public SessionManager2(int largeIcon, int smallIcon, int colour, int textColor) {
        this.largeIcon = largeIcon;
        this.smallIcon = smallIcon;
        this.colour = colour;
        this.textColor = textColor;
    }
}
