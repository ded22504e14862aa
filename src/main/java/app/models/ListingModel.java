package app.models;

import app.awards.AwardsContext;
import app.content.UserProfile;

import awarddata.AwardType;

/**
 * The review of the award before it is submitted: who gets it, the award and its description,
 * and the message.
 */
public class ListingModel {
    private final AwardsContext session;

    public ListingModel(AwardsContext session) {
        this.session = session;
    }

    public String getLabel1() {
        UserProfile recipient = session.getSelectedRecipient();
        return recipient != null ? recipient.name() : null;
    }

    public String getLabel2() {
        AwardType type = session.getSelectedItem();
        return type != null ? type.getName() : null;
    }

    public String getLabel3() {
        AwardType type = session.getSelectedItem();
        return type != null ? type.getDescription() : null;
    }

    public String getLabel4() {
        return session.getSelectedReason();
    }
}
