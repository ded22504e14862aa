/*
 * Turns raw list rows into view models and hands each result to a subclass's bindItem, which
 * decides where it goes. ContentItem rows are mapped to one of several view-model classes by the
 * category's segue type and the item's own type. Movie rows become selectable showing lists, and
 * any other row passes through unchanged.
 */
package app.content;

import app.core.ListRow;
import app.showing.Movie;
import app.list.BaseItemFragment;
import app.list.ItemDelegate;

import com.fenvaza.mallcomm.Helpers.SegueType;

public abstract class ItemWrapperFactory {
    
    private BaseItemFragment store;
    private ItemDelegate sink;
    
    public ItemWrapperFactory(BaseItemFragment store, ItemDelegate sink) {
        this.store = store;
        this.sink = sink;
    }
    
    private static BaseItemViewModel createContentItem(int index, Category model, ContentItem local) {
        SegueType segueType = model.getSegueType();
        
        // For standard segue types the item's own type decides first; only items of another type
        // fall back to the segue type and its completeness checks.
        if (segueType.isStandard()) {
            switch (local.itemType) {
                case Job:
                    return new StreamModel(index, model, local);
                
                case Event:
                    return new ProfileImageItem(index, model, local);
                
                case News:
                    return new LabelImageItem(index, model, local);
                
                case Offer:
                    return new ThumbnailImageItem(index, model, local);
                
                default:
                    // These cases fall through. An offers-categorised item without offers is still
                    // checked for events, and anything unmatched ends as a StreamModel2.
                    switch (segueType) {
                        case segue_offers_categorised:
                            if (local.contentData.isOfferComplete()) {
                                return new ThumbnailImageItem(index, model, local);
                            }
                        case segue_events_categorised:
                            if (local.contentData.isEventComplete()) {
                                return new ProfileImageItem(index, model, local);
                            }
                        
                        break;
                    }
                    return new StreamModel2(index, model, local);
                
            }
        } else if (segueType == SegueType.segue_my_events && local.itemType == StreamType.Event) {
            return new ProfileImageItem(index, model, local);
        } else if (segueType == SegueType.segue_home_list) {
            return new ListItemViewModel(index, model, local);
        } else {
            // Reached by every other non-standard segue type, and also by the my-events segue when
            // the item is not an Event.
            return new BadgeViewModel(index, model, local);
        }
    }
    
    private static ListRow createActionItem(int index, Category model, Movie local) {
        return new SelectableListItem(index, model, local);
    }
    
    /**
     * Rows that are neither ContentItem nor Movie are returned unchanged.
     */
    public static ListRow create(int index, Category host, ListRow row) {
        if (row instanceof ContentItem) {
            return createContentItem(index, host, (ContentItem) row);
        } else if (row instanceof Movie) {
            return createActionItem(index, host, (Movie) row);
        } else {
            return row;
        }
    }
    
    public ItemWrapperFactory addItem(int index, Category host, ListRow row) {
        // create maps the row, then bindItem places it and returns the factory, so calls can be
        // chained.
        return bindItem(create(index, host, row));
    }
    
    public abstract ItemWrapperFactory bindItem(ListRow row);
}
