/*
 * Posted event that copies an offer's favourite flag onto other list entries whose offer has the
 * same location id.
 */
package app.handlers;

import app.content.OfferItemViewModel;
import app.list.ListItem;

import app.core.EventSubscriber;

public class ItemSyncHandler extends FavouriteHandler implements EventSubscriber {

    public ItemSyncHandler(OfferItemViewModel target) {
        super(target);
    }

    @Override
    public void onEvent(Object event) {
        // The event must be a ListItem, or the cast throws ClassCastException.
        syncItem((ListItem) event);
    }

    public void syncItem(ListItem al) {
        OfferItemViewModel sameItem = (OfferItemViewModel) castTo(OfferItemViewModel.class);
        OfferItemViewModel newItem = (OfferItemViewModel) al.payloadAs(OfferItemViewModel.class);

        // Skips the entry holding the source offer itself, and any entry whose payload is not an
        // offer.
        if (sameItem != newItem && sameItem != null && newItem != null) {

            if (sameItem.local.getId() == newItem.local.getId()) {

                // Writes only when the states differ, so observers see no redundant update.
                if (sameItem.favouriteState.getValue() != newItem.favouriteState.getValue()) {

                    // update favourite state
                    newItem.favouriteState.setValue((Boolean) sameItem.favouriteState.getValue());
                }
            }
        }
    }

}
