/*
 * Keeps a step's subtitle text, fixed when built, with its awards session; getText returns that
 * text unchanged.
 */
package app.models;

import app.awards.AwardsContext;

/**
 * The subtitle line of a give-award step.
 */
public class TextItemModel {
    private final AwardsContext session;
    private final String text;

    public TextItemModel(AwardsContext session, String text) {
        this.session = session;
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
