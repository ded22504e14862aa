/*
 * Turns the option list of an ItemFilter or a FilterGroup into a tab row. Each option's label and
 * key become a tab. The chosen index and a selection callback are exposed as LiveData for the tab
 * view, and choosing a valid tab stores its index and hands that option to the listener.
 */
package app.form;

import android.util.Pair;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.filters.FilterGroup;

import com.fenvaza.mallcomm.views.TabActionView;

import java.util.ArrayList;
import java.util.List;

import listitems.ButtonActions;

/**
 * A row of tabs, one for each filter option; choosing a tab hands its option to the listener.
 */
public class TabActionModel extends ButtonActions {
    /**
     * This is the filter's own list, not a copy. The tab labels are built once, but selection
     * bounds follow the list's current size.
     */
    private final List options;
    private final MutableLiveData<List> tabs = new MutableLiveData<>();
    private final MutableLiveData<Integer> selectedIndex = new MutableLiveData<>();
    private final MutableLiveData<TabActionView.TabItem> selectedTab = new MutableLiveData<>();
    private final ActionListener listener;

    public TabActionModel(int id, ItemFilter filter, ActionListener listener) {
        // When built from an ItemFilter, the first tab starts chosen.
        this(id, filter.items, 0, listener);
    }

    public TabActionModel(int id, FilterGroup group, int selected, ActionListener listener) {
        this(id, group.items, selected, listener);
    }

    private TabActionModel(int id, List options, int selected, ActionListener listener) {
        super(id, null, listener);
        this.options = options;
        this.listener = listener;
        List<Pair<String, String>> labels = new ArrayList<>();
        for (Object option : options) {
            FormattedTextModel model = (FormattedTextModel) option;
            labels.add(new Pair<>(model.getText(), model.getKey()));
        }
        tabs.setValue(labels);
        selectedIndex.setValue(selected);
        selectedTab.setValue(this::onTabSelected);
    }

    private void onTabSelected(int tabIndex, String tabLabel, String tabValue) {
        // An out-of-range index is ignored. For example, index 3 with three options changes
        // nothing and calls no listener.
        if (tabIndex >= 0 && tabIndex < options.size()) {
            selectedIndex.setValue(tabIndex);
            listener.onAction((FormattedTextModel) options.get(tabIndex));
        }
    }

    public LiveData<List> getTabs() {
        return tabs;
    }

    /**
     * The index of the chosen tab.
     */
    public LiveData<Integer> getCount() {
        // Holds the constructor's index until a tab is chosen.
        return selectedIndex;
    }

    public LiveData<TabActionView.TabItem> getSelectedTab() {
        return selectedTab;
    }
}
