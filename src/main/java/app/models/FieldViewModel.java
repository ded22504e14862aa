package app.models;

import androidx.lifecycle.MutableLiveData;

import app.awards.AwardsContext;
import app.content.UserProfile;

import awarddata.AwardType;

/**
 * The message field of the give-award steps. What is typed goes straight into the draft's
 * reason; the title names the recipient and the subtitle the award.
 */
public class FieldViewModel {
    private final AwardsContext session;
    private final MutableLiveData<String> title = new MutableLiveData<>();
    private final MutableLiveData<Boolean> accepted = new MutableLiveData<>(false);
    private final MutableLiveData<String> input = new MutableLiveData<String>() {
        @Override
        public void setValue(String value) {
            super.setValue(value);
            session.setSelectedReason(value);
            accepted.setValue(value != null && value.trim().length() > 0);
        }
    };

    public FieldViewModel(AwardsContext session) {
        this.session = session;
        UserProfile recipient = session.getSelectedRecipient();
        title.setValue(recipient != null ? recipient.name() : null);
        input.setValue(session.getSelectedReason());
    }

    public MutableLiveData<String> getInputLiveData() {
        return input;
    }

    public MutableLiveData<String> getTitleLiveData() {
        return title;
    }

    /**
     * True once the message holds more than blanks; the field shows its text in red until then.
     */
    public MutableLiveData<Boolean> getErrorLiveData() {
        return accepted;
    }

    public String getSubtitle() {
        AwardType type = session.getSelectedItem();
        return type != null ? type.getName() : null;
    }
}
