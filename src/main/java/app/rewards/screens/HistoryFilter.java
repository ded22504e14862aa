/*
 * Decides which history rows stay visible. Only the first entry of getTags() is checked, and a row
 * that is not a card passes, as does a null, missing or unrecognised tag. With "given" or
 * "received", a card is kept only when its giver's or receiver's member name equals userKey, the
 * current user's name supplied by the fragment.
 */
package app.rewards.screens;

import app.filters.FilterGroup;
import app.rewards.items.CardItem;
import app.list.ListItem;

import java.util.List;

class HistoryFilter extends FilterGroup<CardItem> {

    final AwardsHistoryFragment fragment;
    final String userKey;

    HistoryFilter(AwardsHistoryFragment fragment, String userKey) {
        this.fragment = fragment;
        this.userKey = userKey;
    }

    @Override
    public boolean accept(ListItem item) {
        CardItem card = item.payloadAs(CardItem.class);
        if(card != null) {
            List<String> tags = getTags();
            if(tags.size() > 0) {
                String tag = tags.get(0);
                if(tag == null) {
                    return true;
                } else if("given".equals(tag)) {
                    return card.getRecord().getGiver().getMember().name().equals(userKey);
                } else if("received".equals(tag)) {
                    return card.getRecord().getReceiver().getMember().name().equals(userKey);
                }
            }
        }
        return true;
    }

}
