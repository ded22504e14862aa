package awarddata;

import app.content2.UserProfile;

/**
 * The award being filled in by the give-award steps: who gets it, which type and why.
 */
public class AwardDraft {
    private UserProfile recipient;
    private AwardType type;
    private String reason;

    public UserProfile getRecipient() {
        return recipient;
    }

    public void setRecipient(UserProfile recipient) {
        this.recipient = recipient;
    }

    public String getRecipientId() {
        return recipient != null ? recipient.getId() : null;
    }

    public AwardType getType() {
        return type;
    }

    public void setType(AwardType type) {
        this.type = type;
    }

    public String getTypeId() {
        return type != null ? type.getId() : null;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * Step one is done once a recipient is chosen.
     */
    public boolean canReview() {
        return recipient != null;
    }

    /**
     * Step two is done once a type is chosen as well.
     */
    public boolean canGive() {
        return canReview() && type != null;
    }

    /**
     * The award can be sent once a reason is written as well.
     */
    public boolean canSend() {
        return canGive() && reason != null && reason.trim().length() > 0;
    }
}
