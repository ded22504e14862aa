/*
 * Stores a new like status for an item and posts a LikeSyncHandler so other list entries of that
 * item can follow it.
 */
package app.handlers;

import app.content.ItemStatusValue;

import com.fenvaza.mallcomm.DataBaseWithORM.DBLikes;

import app.content.ItemSelectionHandler;

import org.greenrobot.eventbus.EventBus;

import app.core.AppSettings;
import app.core.EventSubscriber;

public abstract class LikeHandler extends BaseHandler implements EventSubscriber {

    public LikeHandler(AppSettings target) {
        super(target);
    }

    public static void applyLike(AppSettings target, DBLikes favCache, ItemStatusValue status) {
        // Does nothing when the cache or status is null, when the status is unchanged, or when the
        // target is not an ItemSelectionHandler.
        if (favCache != null && status != null && favCache.getStatus() != status) {
            if (target instanceof ItemSelectionHandler) {
                ItemSelectionHandler hh = (ItemSelectionHandler) target;
                favCache.setStatus(status);
                EventBus.getDefault().post(new LikeSyncHandler(hh));
            }
        }
    }

}
