package app.text;

/**
 * A text to show, however it is made (a string resource, a formatted value...).
 */
public interface DisplayText {

    String getText();
}
