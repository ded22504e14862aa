/*
 * Posted event that copies its source item's read flag onto each other list entry with the same
 * item id.
 */
package app.handlers;

import app.content.ItemSelectionHandler;
import app.list.ListItem;

import app.core.EventSubscriber;

public class ReadSyncHandler extends ReadHandler implements EventSubscriber {

    public ReadSyncHandler(ItemSelectionHandler target) {
        super(target);
    }

    @Override
    public void onEvent(Object event) {
        // The event must be a ListItem, or the cast throws ClassCastException.
        syncRead((ListItem) event);
    }

    public void syncRead(ListItem al) {
        ItemSelectionHandler sameItem = (ItemSelectionHandler) castTo(ItemSelectionHandler.class);
        ItemSelectionHandler newItem = (ItemSelectionHandler) al.payloadAs(ItemSelectionHandler.class);

        // Leaves alone the source entry itself and any entry whose payload is not an
        // ItemSelectionHandler.
        if (sameItem != newItem && sameItem != null && newItem != null) {

            if (sameItem.item.id == newItem.item.id) {

                // Writes only when the flags differ, so unchanged entries get no update.
                if (sameItem.readState.getValue() != newItem.readState.getValue()) {

                    // update read state
                    newItem.readState.setValue((Boolean) sameItem.readState.getValue());
                }

            }

        }
    }

}
