package app.models;

import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import app.awards.AwardsContext;

import awarddata.AwardType;

/**
 * One award type to choose in the give-award steps; a click makes it the draft's type.
 */
public class AwardTypeItem {
    private final AwardsContext session;
    private final AwardType type;
    private final LiveData<Boolean> selected;

    public AwardTypeItem(AwardsContext session, AwardType type, boolean selected) {
        this.session = session;
        this.type = type;
        this.selected = Transformations.map(session.getAwardsState().getTypeData(), chosen -> chosen != null && chosen.getName().contentEquals(type.getName()));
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

    /**
     * Whether this is the chosen type (matched by name, as the list does); it follows the draft, so a click redraws the rows.
     */
    public LiveData<Boolean> getSelected() {
        return selected;
    }

    public void onClick(View view) {
        session.setSelectedItem(type);
    }
}
