package app.models;

import android.view.View;

import app.awards.AwardsContext;

import awarddata.AwardType;

/**
 * One award type to choose in the give-award steps; a click makes it the draft's type.
 */
public class AwardTypeItem {
    private final AwardsContext session;
    private final AwardType type;
    private final boolean selected;

    public AwardTypeItem(AwardsContext session, AwardType type, boolean selected) {
        this.session = session;
        this.type = type;
        this.selected = selected;
    }

    public AwardType getType() {
        return type;
    }

    public String getName() {
        return type.getName();
    }

    public String getDescription() {
        return type.getDescription();
    }

    public boolean isSelected() {
        return selected;
    }

    public void onClick(View view) {
        session.setSelectedItem(type);
    }
}
