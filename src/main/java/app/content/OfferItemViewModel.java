/*
 * Offer row view model that gives the base class a favourite record, either found locally or newly
 * created, but no read record and no likes record, so only the favourite toggle has an effect.
 * View type, filtering and colours are delegated to the wrapped Local value.
 */
package app.content;

import app.model.ColorScheme;
import app.handlers.CartItemHandler;

import com.fenvaza.mallcomm.DataBaseWithORM.DBFavourite;
import com.fenvaza.mallcomm.DataBaseWithORM.DBLikes;
import com.fenvaza.mallcomm.DataBaseWithORM.DBRead;
import org.greenrobot.eventbus.EventBus;

public class OfferItemViewModel extends BaseItemViewModel {
    
    public final Local local;
    
    public OfferItemViewModel(int id, Category model, Local local) {
        // The sources are static or capture only constructor arguments because they run inside the
        // super constructor, before this.local is assigned.
        super(id, model, () -> loadFavourite(id, local, model), OfferItemViewModel::emptyRead, new LikesSource() {
            @Override
            public DBLikes get() {
                return null;
            }
    
            @Override
            public ItemStatus getStatus() {
                return ItemStatus.None;
            }
        });
        
        this.local = local;
    }
    
    private static DBFavourite loadFavourite(int id, Local local, Category model) {
        DBFavourite favourite = DBFavourite.findLocal(id, local);
        // A new record is created when none is stored, so the base class always receives a
        // non-null favourite.
        return favourite == null ? new DBFavourite(id, model.getId(), local) : favourite;
    }
    
    private static DBRead emptyRead() {
        return null;
    }
    
    @Override
    public int getViewType() {
        return local.value();
    }
    
    @Override
    public boolean matchesValue(String filter) {
        return local.matchesValue(filter);
    }
    
    @Override
    public boolean contains(String value) {
        return local.contains(value);
    }
    
    @Override
    public ColorScheme createSource() {
        return ColorScheme.of(local);
    }
    
    public void postFavourite() {
        // Posts a CartItemHandler that wraps this row to the default EventBus, where any
        // registered subscribers receive it.
        EventBus.getDefault().post(new CartItemHandler(this));
    }
}
