/*
 * Carries a step's title, an optional subtitle and the awards session, all fixed when built; each
 * getter returns its value as given.
 */
package app.models;

import app.awards.AwardsContext;

/**
 * The title row of a give-award step, with an optional line under it.
 */
public class SectionHeader {
    private final AwardsContext session;
    private final String title;
    private final String subtitle;

    /**
     * The two-argument form passes a null subtitle on, so getSubtitle returns null for such
     * headers.
     */
    public SectionHeader(AwardsContext session, String title) {
        this(session, title, null);
    }

    public SectionHeader(AwardsContext session, String title, String subtitle) {
        this.session = session;
        this.title = title;
        this.subtitle = subtitle;
    }

    public AwardsContext getSession() {
        return session;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }
}
