/*
 * Refreshes the like state of list entries for one content item from the likes stored for the
 * current profile. Each delivered entry whose payload is an ItemSelectionHandler with the same
 * item id reads the stored status and takes it when it differs.
 */
package app.handlers;

import app.content.ContentItem;
import app.content.ItemStatusValue;

import app.content.ItemSelectionHandler;
import app.list.ListItem;

import app.core.EventSubscriber;

import com.fenvaza.mallcomm.DataBaseWithORM.DBLikes;
import com.fenvaza.mallcomm.Helpers.MallHelper;

public class LocationUpdateHandler implements EventSubscriber {

    private final ContentItem location;

    public LocationUpdateHandler(ContentItem location) {
        this.location = location;
    }

    @Override
    public void onEvent(Object event) {
        updateLocation((ListItem) event);
    }

    public void updateLocation(ListItem al) {
        ItemSelectionHandler current = (ItemSelectionHandler) al.payloadAs(ItemSelectionHandler.class);
        if (current != null) {
            // Entries for other items are untouched, and the store is read only for matching
            // entries.
            if (location.id == current.item.id) {

                ItemStatusValue like = DBLikes.forItem(MallHelper.getProfileId(), location).getValue();
                // Sets the value only on a difference, so observers are not notified for an
                // unchanged status.
                if (like != current.likeState.getValue()) {

                    // update like state
                    current.likeState.setValue(like);
                }

            }

        }
    }

}
