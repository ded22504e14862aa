package app.rewards.items;

import android.view.View;

import app.awards.AwardsContext;
import app.awards.model.AwardRecord;

/**
 * One award a member has received, in the list of awards of one type; a tap opens the award.
 */
public class ActionViewModel {
    private final AwardsContext session;
    private final AwardRecord record;

    public ActionViewModel(AwardsContext session, AwardRecord record) {
        this.session = session;
        this.record = record;
    }

    public AwardRecord getRecord() {
        return record;
    }

    public void onClick(View view) {
        AwardDetailsItem.open(session, record);
    }
}
