package app.models;

import app.awards.AwardsContext;

/**
 * The information bar of a give-award step: a title with a line under it.
 */
public class CardState {
    private final AwardsContext session;
    private final String title;
    private final String subtitle;

    public CardState(AwardsContext session, String title, String subtitle) {
        this.session = session;
        this.title = title;
        this.subtitle = subtitle;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }
}
