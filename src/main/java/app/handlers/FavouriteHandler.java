/*
 * Writes a new favourite flag to the cache and posts a sync event so other list entries of the
 * same item can follow it.
 */
package app.handlers;

import com.fenvaza.mallcomm.DataBaseWithORM.DBFavourite;

import app.content.ItemSelectionHandler;
import app.content.OfferItemViewModel;

import org.greenrobot.eventbus.EventBus;

import app.core.AppSettings;
import app.core.EventSubscriber;

public abstract class FavouriteHandler extends BaseHandler implements EventSubscriber {

    public FavouriteHandler(AppSettings target) {
        super(target);
    }

    public static void applyFavourite(AppSettings target, DBFavourite favCache, Boolean newState) {
        // A null newState counts as false.
        boolean fav = newState != null && newState;
        // Nothing is written or posted when the cached flag already equals the requested one.
        // ItemSelectionHandler targets are checked first and post a ListingSyncHandler; offer
        // targets post an ItemSyncHandler, and any other target is ignored.
        if (favCache.isFavourite() != fav) {
            if (target instanceof ItemSelectionHandler) {
                ItemSelectionHandler hh = (ItemSelectionHandler) target;
                favCache.setFavourite(hh.model.getId(), fav);
                EventBus.getDefault().post(new ListingSyncHandler(hh));
            } else if (target instanceof OfferItemViewModel) {
                OfferItemViewModel gh = (OfferItemViewModel) target;
                favCache.setFavourite(gh.model.getId(), fav);
                EventBus.getDefault().post(new ItemSyncHandler(gh));
            }
        }
    }

}
