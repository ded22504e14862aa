package app.rewards.items;

import app.awards.AwardsContext;
import app.cards.CardDetail;

import awarddata.AwardType;

/**
 * The header over the awards of one type a member has received.
 */
public class ItemHeaderModel implements CardDetail {
    private final AwardsContext context;
    private final AwardType type;

    public ItemHeaderModel(AwardsContext context, AwardType type) {
        this.context = context;
        this.type = type;
    }

    public AwardType getType() {
        return type;
    }

    @Override
    public String getTitle() {
        return type.getTitle();
    }

    /**
     * The type's description.
     */
    @Override
    public String getSubtitle() {
        return type.getDescription();
    }

    /**
     * The type's icon.
     */
    @Override
    public String getImageUrl() {
        return type.getIcon();
    }

    public int getCount() {
        return type.getCount();
    }
}
