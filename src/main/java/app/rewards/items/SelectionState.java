package app.rewards.items;

import app.awards.AwardsContext;
import app.awards.model.AwardRecord;

/**
 * One recent award in the strip of the awards overview.
 */
public class SelectionState {
    private final AwardsContext session;
    private final AwardRecord record;

    public SelectionState(AwardsContext session, AwardRecord record) {
        this.session = session;
        this.record = record;
    }

    public AwardRecord getRecord() {
        return record;
    }
}
