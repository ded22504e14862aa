package app.models;

import app.awards.AwardsContext;

/**
 * The last row of the recipient list, for someone who cannot find the person they look for.
 */
public class ItemFooter {
    private final AwardsContext session;

    public ItemFooter(AwardsContext session) {
        this.session = session;
    }

    public AwardsContext getSession() {
        return session;
    }
}
