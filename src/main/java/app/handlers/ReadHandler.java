/*
 * Marks an item read in the cache and posts a ReadSyncHandler so other list entries of that item
 * show it as read.
 */
package app.handlers;

import com.fenvaza.mallcomm.DataBaseWithORM.DBRead;

import app.content.ItemSelectionHandler;

import org.greenrobot.eventbus.EventBus;

import app.core.AppSettings;
import app.core.EventSubscriber;

public abstract class ReadHandler extends BaseHandler implements EventSubscriber {

    public ReadHandler(AppSettings target) {
        super(target);
    }

    public static void applyRead(AppSettings target, DBRead favCache, Boolean newState) {
        // Null counts as false. Only a true request on an unread item acts, so this never turns an
        // item back to unread.
        boolean fav = newState != null && newState;
        if (fav && !favCache.isRead()) {
            if (target instanceof ItemSelectionHandler) {
                ItemSelectionHandler hh = (ItemSelectionHandler) target;
                favCache.markRead();
                EventBus.getDefault().post(new ReadSyncHandler(hh));
            }
        }
    }

}
