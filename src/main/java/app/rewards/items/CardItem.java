package app.rewards.items;

import android.view.View;

import app.awards.AwardsContext;
import app.awards.model.AwardRecord;

/**
 * One award in the sent and received history: its type's title and icon, with the reason under
 * them.
 */
public class CardItem {
    private final AwardsContext session;
    private final AwardRecord record;

    public CardItem(AwardsContext session, AwardRecord record) {
        this.session = session;
        this.record = record;
    }

    public AwardRecord getRecord() {
        return record;
    }

    public CharSequence getTitle() {
        return record.getType() != null ? record.getType().getTitle() : null;
    }

    public String getSubtitle() {
        return record.getReason();
    }

    public String getImageUrl() {
        return record.getType() != null ? record.getType().getIcon() : null;
    }

    /**
     * The history has no page of its own for one award, so a tap opens nothing.
     */
    public void onClick(View view) {
    }
}
