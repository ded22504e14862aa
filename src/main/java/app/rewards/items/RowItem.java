package app.rewards.items;

import android.view.View;

import app.awards.AwardsContext;

/**
 * A labelled row of the awards overview with an optional value and hint; a tap hands its action
 * to the AwardsContext.
 */
public class RowItem {
    private final AwardsContext session;
    private final String label;
    private final String value;
    private final String hint;
    private final ItemModel2.ActionKind action;

    public RowItem(AwardsContext session, String label, String value, String hint, ItemModel2.ActionKind action) {
        this.session = session;
        this.label = label;
        this.value = value;
        this.hint = hint;
        this.action = action;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public String getHint() {
        return hint;
    }

    public boolean isLabelVisible() {
        return label != null;
    }

    public boolean isValueVisible() {
        return value != null;
    }

    /**
     * The hint and its icon show only when there is a hint.
     */
    public boolean isIconVisible() {
        return hint != null;
    }

    public void onClick(View view) {
        session.handleAction(action);
    }
}
