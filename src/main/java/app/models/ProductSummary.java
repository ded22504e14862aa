/*
 * Keeps a step's prompt text, fixed when built, with its awards session; getText hands the text
 * back unchanged.
 */
package app.models;

import app.awards.AwardsContext;

/**
 * The prompt line of a give-award step.
 */
public class ProductSummary {
    private final AwardsContext session;
    private final String text;

    public ProductSummary(AwardsContext session, String text) {
        this.session = session;
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
