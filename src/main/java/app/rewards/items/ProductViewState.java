package app.rewards.items;

import android.view.View;

import app.awards.AwardsContext;

/**
 * A text button of the awards overview; a tap hands its action to the AwardsContext.
 */
public class ProductViewState {
    private final AwardsContext session;
    private final ItemModel2.ActionKind action;
    private final String text;

    public ProductViewState(AwardsContext session, ItemModel2.ActionKind action, String text) {
        this.session = session;
        this.action = action;
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void onClick(View view) {
        session.handleAction(action);
    }
}
