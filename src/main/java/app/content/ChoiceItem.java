/*
 * Represents one showing label inside a SelectableListItem, with a selection flag that the owner
 * sets so that at most one sibling is selected; the view type comes from the wrapped label.
 */
package app.content;

import app.core.ListRow;
import app.showing.LabelInfo;

public class ChoiceItem implements ListRow {
    
    private SelectableListItem owner;
    private LabelInfo entry;
    
    /**
     * Holds no value until the owner's select posts true or false.
     */
    private androidx.lifecycle.MutableLiveData<Boolean> selectedState = new androidx.lifecycle.MutableLiveData<>();
    
    ChoiceItem(SelectableListItem owner, LabelInfo local) {
        this.owner = owner;
        this.entry = local;
    }
    
    @Override
    public int getViewType() {
        return entry.value();
    }
    
    public androidx.lifecycle.MutableLiveData<Boolean> getSelectedState() {
        return selectedState;
    }
    
    public androidx.lifecycle.MutableLiveData<Boolean> getSelected() { return getSelectedState(); }

    public LabelInfo getEntry() {
        return entry;
    }

    public LabelInfo getLabel() { return getEntry(); }
    
    public SelectableListItem getItem() {
        return owner;
    }
    
    public void toggle() {
        // The owner also clears the other items, and toggling the already selected item deselects
        // it.
        owner.select(this);
    }
}
