package app.rewards.items;

import app.awards.AwardsContext;

/**
 * The header row of an award screen: the title it was built with.
 */
public class ItemSourceModel {
    private final AwardsContext session;
    private final String title;

    public ItemSourceModel(AwardsContext session, String title) {
        this.session = session;
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
