package app.models;

import app.awards.AwardsContext;

/**
 * The row under the recipient list shown when the search finds nobody.
 */
public class AwardsFooter {
    private final AwardsContext session;

    public AwardsFooter(AwardsContext session) {
        this.session = session;
    }

    public AwardsContext getSession() {
        return session;
    }
}
