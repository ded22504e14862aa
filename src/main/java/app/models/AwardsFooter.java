package app.models;

import android.view.View;

import app.action.ClickRowModel;
import app.awards.AwardsContext;
import app.rewards.items.ItemModel2;

/**
 * The row under the recipient list shown when the search finds nobody; a click offers to invite
 * the team.
 */
public class AwardsFooter implements ClickRowModel {
    private final AwardsContext session;

    public AwardsFooter(AwardsContext session) {
        this.session = session;
    }

    public AwardsContext getSession() {
        return session;
    }

    @Override
    public void onClick(View view) {
        session.handleAction(ItemModel2.ActionKind.InviteTeam);
    }
}
