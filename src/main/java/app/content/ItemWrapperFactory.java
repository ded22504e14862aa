package app.content;

import app.core.ListRow;
import app.labels.LabelGroup;
import app.list.BaseItemFragment;
import app.list.ItemDelegate;
import app.content2.Category;
import app.content2.ContentItem;
import app.model.ContentType;

import com.fenvaza.mallcomm.Helpers.SegueType;

/**
 * Wraps raw list rows into view models, chosen by the category's segue type and the content type,
 * and passes each result to bindItem.
 */
public abstract class ItemWrapperFactory {
    
    private BaseItemFragment store;
    private ItemDelegate sink;
    
    public ItemWrapperFactory(BaseItemFragment store, ItemDelegate sink) {
        this.store = store;
        this.sink = sink;
    }
    
    private static BaseItemViewModel createContentItem(int index, Category model, ContentItem local) {
        SegueType segueType = model.getSegueType();
        
        // Standard segues choose by content type. Other segues choose by segue type alone, except
        // my-events, which also needs Event content.
        if (segueType.isStandard()) {
            switch (local.type) {
                case Job:
                    return new JobItemViewModel(index, model, local);
                
                case Event:
                    return new BaseClickableItemBinding(index, model, local);
                
                case News:
                    return new NewsItemViewModel(index, model, local);
                
                case Offer:
                    return new OfferContentItemViewModel(index, model, local);
                
                default:
                    // These cases fall through. An offers-categorised item without offers is still
                    // checked for events, and anything unmatched ends as a Logger.
                    switch (segueType) {
                        case segue_offers_categorised:
                            if (local.local.hasOffers()) {
                                return new OfferContentItemViewModel(index, model, local);
                            }
                        case segue_events_categorised:
                            if (local.local.hasEvents()) {
                                return new BaseClickableItemBinding(index, model, local);
                            }
                        
                        break;
                    }
                    return new Logger(index, model, local);
                
            }
        } else if (segueType == SegueType.segue_my_events && local.type == ContentType.Event) {
            return new BaseClickableItemBinding(index, model, local);
        } else if (segueType == SegueType.segue_home_list) {
            return new ApiCaller(index, model, local);
        } else {
            return new GenericItemViewModel(index, model, local);
        }
    }
    
    private static ListRow createActionItem(int index, Category model, LabelGroup local) {
        return new SelectableListItem(index, model, local);
    }
    
    /**
     * Rows that are neither ContentItem nor LabelGroup are returned unchanged.
     */
    public static ListRow wrapItem(int index, Category host, ListRow row) {
        if (row instanceof ContentItem) {
            return createContentItem(index, host, (ContentItem) row);
        } else if (row instanceof LabelGroup) {
            return createActionItem(index, host, (LabelGroup) row);
        } else {
            return row;
        }
    }
    
    public ItemWrapperFactory addWrapped(int index, Category host, ListRow row) {
        return bindItem(wrapItem(index, host, row));
    }
    
    public abstract ItemWrapperFactory bindItem(ListRow row);
}
