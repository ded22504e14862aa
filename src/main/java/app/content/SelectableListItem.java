/*
 * Presents a Movie as a list row with one ChoiceItem per showing, and keeps at most one showing
 * selected. Sharing opens the booking page of the selected showing or, when none is selected, of
 * the movie itself. The row matches search by title but never matches a category value.
 */
package app.content;

import app.core.Filterable;
import app.core.ListRow;
import app.showing.Movie;
import app.showing.LabelInfo;
import app.text.SpanUtils;

import com.fenvaza.mallcomm.Helpers.MallHelper;

import java.util.ArrayList;
import java.util.List;

public class SelectableListItem implements ListRow, Filterable {
    
    private final Movie source;
    private final androidx.lifecycle.MutableLiveData<List<ChoiceItem>> itemsState = new androidx.lifecycle.MutableLiveData<>();
    
    private ChoiceItem selectedItem;
    
    public SelectableListItem(int id, Category model, Movie local) {
        this.source = local;
        
        List<ChoiceItem> items = new ArrayList<>();
        for (LabelInfo label : (List<LabelInfo>) local.getShowings()) {
            items.add(new ChoiceItem(this, label));
        }
        
        // postValue delivers the list on a later main-thread pass, so getItemsState().getValue()
        // can still be null right after construction; select handles that case.
        this.itemsState.postValue(items);
    }
    
    @Override
    public int getViewType() {
        return source.value();
    }
    
    @Override
    public boolean matchesValue(String filter) {
        // When offersFilter has selected values, rows of this type never match and are hidden;
        // when it has none, they pass.
        return false;
    }
    
    public Movie getSource() {
        return source;
    }
    
    public String getTitle() {
        return source.getTitle();
    }

    public int getColor() { return source.getBackgroundColour(); }
    
    public String getTodayLabel() {
        return "Todays Times";
    }
    
    public String getLengthLabel() {
        return "Film Length: " + source.getLength().toHoursMinutes();
    }
    
    public void shareSelected() {
        if (selectedItem != null) {
            MallHelper.openCustomTab(selectedItem.getEntry().getBookingUrl());
        } else {
            MallHelper.openCustomTab(this.source.getBookingUrl());
        }
    }
    
    @Override
    public boolean contains(String value) {
        // A null query matches every movie; otherwise the title is searched ignoring case.
        return value == null ||
                SpanUtils.containsIgnoreCase(source.getTitle(), value);
    }
    
    public int getCount() {
        // Counts the showings from the movie rather than from the posted list, so the count is
        // correct before the list arrives.
        return source.getShowings().size();
    }
    
    public int getDefaultIndex() {
        return -1;
    }
    
    // Selects the given item and deselects the rest; selecting the current item again clears the selection
    public void select(ChoiceItem item) {
        List<ChoiceItem> list = getItemsState().getValue();
        if (list != null) {
            for (ChoiceItem listItem : list) {
                if (listItem != item) {
                    listItem.getSelectedState().postValue(false);
                }
            }
        }
        
        // When the selected item is clicked again, the loop above skipped it, so it is cleared
        // here and nothing stays selected.
        if (selectedItem == item) {
            selectedItem.getSelectedState().postValue(false);
            selectedItem = null;
        } else {
            item.getSelectedState().postValue(true);
            selectedItem = item;
        }
    }
    
    public androidx.lifecycle.MutableLiveData<List<ChoiceItem>> getItemsState() {
        return itemsState;
    }
}
