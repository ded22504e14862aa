/*
 * Posted event that copies an item's favourite flag onto each other list entry with the same item
 * id.
 */
package app.handlers;

import app.content.ItemSelectionHandler;
import app.list.ListItem;

import app.core.EventSubscriber;

public class ListingSyncHandler extends FavouriteHandler implements EventSubscriber {

    public ListingSyncHandler(ItemSelectionHandler target) {
        super(target);
    }

    @Override
    public void onEvent(Object event) {
        // The event must be a ListItem, or the cast throws ClassCastException.
        syncListing((ListItem) event);
    }

    public void syncListing(ListItem al) {
        ItemSelectionHandler sameItem = (ItemSelectionHandler) castTo(ItemSelectionHandler.class);
        ItemSelectionHandler newItem = (ItemSelectionHandler) al.payloadAs(ItemSelectionHandler.class);

        // Skips the source entry itself and any entry whose payload is not an
        // ItemSelectionHandler.
        if (sameItem != newItem && sameItem != null && newItem != null) {

            if (sameItem.item.id == newItem.item.id) {

                // Writes only when the flags differ, so observers see no redundant update.
                if (sameItem.favouriteState.getValue() != newItem.favouriteState.getValue()) {

                    // update fav state
                    newItem.favouriteState.setValue((Boolean) sameItem.favouriteState.getValue());
                }

            }

        }
    }

}
