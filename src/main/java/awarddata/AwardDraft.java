package awarddata;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.content.UserProfile;

/**
 * The award being filled in by the give-award steps: who gets it, which type and why.
 */
public class AwardDraft {
    private final MutableLiveData<UserProfile> recipient = new MutableLiveData<>();
    private final MutableLiveData<AwardType> type = new MutableLiveData<>();
    private String reason;

    public UserProfile getRecipient() {
        return recipient.getValue();
    }

    /**
     * The chosen recipient as it changes, so the rows can show which one is chosen.
     */
    public LiveData<UserProfile> getRecipientData() {
        return recipient;
    }

    public void setRecipient(UserProfile recipient) {
        this.recipient.setValue(recipient);
    }

    public String getRecipientId() {
        return getRecipient() != null ? getRecipient().getId() : null;
    }

    public AwardType getType() {
        return type.getValue();
    }

    /**
     * The chosen award type as it changes, so the rows can show which one is chosen.
     */
    public LiveData<AwardType> getTypeData() {
        return type;
    }

    public void setType(AwardType type) {
        this.type.setValue(type);
    }

    public String getTypeId() {
        return getType() != null ? getType().getId() : null;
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
        return getRecipient() != null;
    }

    /**
     * Step two is done once a type is chosen as well.
     */
    public boolean canGive() {
        return canReview() && getType() != null;
    }

    /**
     * The award can be sent once a reason is written as well.
     */
    public boolean canSend() {
        return canGive() && reason != null && reason.trim().length() > 0;
    }
}
