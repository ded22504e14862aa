/*
 * Posted event that copies its source item's like status onto each other list entry with the same
 * item id.
 */
package app.handlers;

import app.content.ItemStatusValue;

import app.content.ItemSelectionHandler;
import app.list.ListItem;

public class LikeSyncHandler extends LikeHandler {

    public LikeSyncHandler(ItemSelectionHandler target) {
        super(target);
    }

    @Override
    public void onEvent(Object event) {
        syncLike((ListItem) event);
    }

    public void syncLike(ListItem al) {
        ItemSelectionHandler sameItem = (ItemSelectionHandler) castTo(ItemSelectionHandler.class);
        ItemSelectionHandler newItem = (ItemSelectionHandler) al.payloadAs(ItemSelectionHandler.class);

        // Leaves alone the source entry itself and any entry whose payload is not an
        // ItemSelectionHandler.
        if (sameItem != newItem && sameItem != null && newItem != null) {

            if (sameItem.item.id == newItem.item.id) {

                // Writes only on a difference, so unchanged entries get no update.
                if (sameItem.likeState.getValue() != newItem.likeState.getValue()) {

                    // update like state
                    newItem.likeState.setValue((ItemStatusValue) sameItem.likeState.getValue());
                }

            }

        }
    }

}
