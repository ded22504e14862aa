package app.content;

/**
 * The details block of a stream entry: its texts, its HTML body, and whether it is shown.
 */
public interface StreamDetails {

    String getTitle();

    String getSubtitle();

    CharSequence getPrimaryText();

    String getSecondaryText();

    CharSequence getBody();

    String getHtml();

    boolean isVisible();
}
