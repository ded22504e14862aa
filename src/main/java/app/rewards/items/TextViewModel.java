/*
 * Keeps a section title's text, fixed at construction, for a layout to read through getText; the
 * session passed in is stored alongside it.
 */
package app.rewards.items;

import app.awards.AwardsContext;

/**
 * A section title of the awards overview.
 */
public class TextViewModel {
    private final AwardsContext session;
    private final String text;

    public TextViewModel(AwardsContext session, String text) {
        this.session = session;
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
