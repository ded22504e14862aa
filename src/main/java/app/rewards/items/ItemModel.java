package app.rewards.items;

import android.view.View;

import app.awards.AwardsContext;
import app.awards.model.ReceiverAwardsSummary;
import app.content.Category;
import app.menu.AvatarSource;
import app.rewards.screens.AwardsReceivedTypesFragment;

import com.fenvaza.mallcomm.Helpers.NavigationController;

/**
 * One team member in the team awards list: avatar, name and how many awards they have received.
 * A tap lists the award types they have received.
 */
public class ItemModel {
    private final AwardsContext session;
    private final ReceiverAwardsSummary summary;

    public ItemModel(AwardsContext session, ReceiverAwardsSummary summary) {
        this.session = session;
        this.summary = summary;
    }

    /**
     * The avatar settings of the awards context with the member's initials.
     */
    public AvatarSource getAvatar() {
        StringBuilder initials = new StringBuilder();
        for (String part : getTitle().split("\\s+")) {
            if (part.length() > 0 && initials.length() < 2) {
                initials.append(Character.toUpperCase(part.charAt(0)));
            }
        }
        return session.createForm(initials.toString());
    }

    public String getTitle() {
        return summary.getReceiver().name();
    }

    public String getSubtitle() {
        return String.valueOf(summary.getCount());
    }

    public void onClick(View view) {
        Category award = session.getCurrentAward();
        if (award != null) {
            NavigationController.getInstance().getNavigator().navigateTo(
                    AwardsReceivedTypesFragment.newInstance(award, summary));
        }
    }
}
