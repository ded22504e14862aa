package app.models;

import app.awards.AwardsContext;
import app.content.UserProfile;

/**
 * The line of the closing step naming who the award went to.
 */
public class ItemTextModel {
    private final AwardsContext session;

    public ItemTextModel(AwardsContext session) {
        this.session = session;
    }

    public String getText() {
        UserProfile recipient = session.getSelectedRecipient();
        return recipient != null ? recipient.name() : null;
    }
}
