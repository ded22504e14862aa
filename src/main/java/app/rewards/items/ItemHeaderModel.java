package app.rewards.items;

import app.awards.AwardsContext;

import awarddata.AwardType;

/**
 * The header over the awards of one type a member has received.
 */
public class ItemHeaderModel {
    private final AwardsContext context;
    private final AwardType type;

    public ItemHeaderModel(AwardsContext context, AwardType type) {
        this.context = context;
        this.type = type;
    }

    public AwardType getType() {
        return type;
    }

    public String getTitle() {
        return type.getTitle();
    }

    public String getDescription() {
        return type.getDescription();
    }

    public int getCount() {
        return type.getCount();
    }
}
