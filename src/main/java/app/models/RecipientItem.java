package app.models;

import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import app.action.CardActionModel;

import app.awards.AwardsContext;
import app.content.UserProfile;
import app.text.DisplayText;

import java.util.Locale;

/**
 * One person who can be given the award; a click makes them the draft's recipient.
 */
public class RecipientItem implements CardActionModel {
    private final AwardsContext session;
    private final UserProfile recipient;
    private final boolean selected;
    private final LiveData<Boolean> flagged;

    public RecipientItem(AwardsContext session, UserProfile recipient, boolean selected) {
        this.session = session;
        this.recipient = recipient;
        this.selected = selected;
        this.flagged = Transformations.map(session.getAwardsState().getRecipientData(), chosen -> chosen == recipient);
    }

    public UserProfile getRecipient() {
        return recipient;
    }

    public String getName() {
        return recipient.name();
    }

    /**
     * Whether the name holds the query, ignoring case; an empty or null query matches everyone.
     */
    public boolean contains(String query) {
        if (query == null || query.trim().isEmpty()) {
            return true;
        }
        return getName().toLowerCase(Locale.ROOT).contains(query.trim().toLowerCase(Locale.ROOT));
    }

    /**
     * Whether this is the chosen recipient, which stays visible under any query.
     */
    public boolean d() {
        return selected;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * The chosen recipient's row is shaded; it follows the draft, so a click redraws the rows.
     */
    @Override
    public LiveData<Boolean> getFlagged() {
        return flagged;
    }

    @Override
    public DisplayText getActionText() {
        return this::getName;
    }

    @Override
    public void onClick(View view) {
        session.setSelectedRecipient(recipient);
    }
}
