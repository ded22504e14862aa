/*
 * Wraps one award type for a list row, reading its title and count straight from the type. A click
 * navigates to the received awards of that type under the context's current award, and does
 * nothing while the context has no current award.
 */
package app.rewards.items;

import android.view.View;

import app.awards.AwardsContext;
import app.rewards.screens.AwardsReceivedAwardsFragment;

import awarddata.AwardType;

import com.fenvaza.mallcomm.Helpers.NavigationController;

/**
 * One award type a member has received, with how many; a click lists those awards.
 */
public class AwardTypeItem {
    private final AwardsContext context;
    private final AwardType type;

    public AwardTypeItem(AwardsContext context, AwardType type) {
        this.context = context;
        this.type = type;
    }

    public AwardType getType() {
        return type;
    }

    public String getTitle() {
        return type.getTitle();
    }

    public int getCount() {
        return type.getCount();
    }

    public void onClick(View view) {
        if (context.getCurrentAward() != null) {
            NavigationController.getInstance().getNavigator().navigateTo(
                    AwardsReceivedAwardsFragment.newInstance(context.getCurrentAward(), type));
        }
    }
}
