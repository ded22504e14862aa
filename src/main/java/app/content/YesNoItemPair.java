/*
 * Groups the no and yes dialog rows for one offer into a single list row.
 */
package app.content;

import app.core.ListRow;

public class YesNoItemPair implements ListRow {
    
    public final ConfirmDialogItem noItem;
    public final ConfirmDialogItem yesItem;
    
    public YesNoItemPair(ContentItem offer) {
        noItem = new ConfirmDialogItem(offer, ConfirmDialogItem.Answer.NO);
        yesItem = new ConfirmDialogItem(offer, ConfirmDialogItem.Answer.YES);
    }
    
    @Override
    public int getViewType() {
        // Uses the NO item's view type, so the pair always reports 0.
        return noItem.getViewType();
    }
    
    public ConfirmDialogItem getNoItem() {
        return noItem;
    }
    
    public ConfirmDialogItem getYesItem() {
        return yesItem;
    }
}
