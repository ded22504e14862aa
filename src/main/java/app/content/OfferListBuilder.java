/*
 * Assembles two list sources for a RecyclerFragment showing an offer category: a footer source
 * holding filter buttons, and a main source whose first group receives the wrapped items. Button
 * clicks and search-query changes each push a new row condition from RowFactory into the main
 * source through applyFilter. build must run before items are added, because bindItem drops rows
 * while segueButtons is null and build replaces listHolder, discarding groups made earlier.
 * attachLists then applies the row factory and hands both sources to the host.
 */
package app.content;

import listitems.ButtonActions;
import app.core.Filterable;
import app.core.ListRow;
import app.form.ButtonModel;
import app.form.FormattedTextModel;
import app.form.ItemCondition;
import app.form.ItemFilter;
import app.form.RowFactory;
import app.form.TabActionModel;
import app.form.TextFieldModel;
import app.list.ItemDelegate;
import app.list.ListItem;
import app.ui.list.FilterableItemGroup;
import app.ui.list.ItemGroupSource;
import app.ui.list.RecyclerFragment;

import com.fenvaza.mallcomm.Helpers.SegueType;
import com.fenvaza.mallcomm.MallcommApplication;

import java.util.Collections;
import java.util.List;

public class OfferListBuilder extends ItemWrapperFactory {
    
    /**
     * Raw list of category names, empty until build copies it from the category's item list.
     */
    public List categories = Collections.emptyList();
    
    private final RecyclerFragment host;
    private final ItemDelegate factory;
    
    private final RowFactory rowFactory = new RowFactory();
    private final ItemGroupSource footerList = new ItemGroupSource();
    
    private ItemGroupSource listHolder = new ItemGroupSource();
    
    private FilterableItemGroup offerButtons;
    private FilterableItemGroup segueButtons;
    
    public OfferListBuilder(RecyclerFragment host, ItemDelegate factory) {
        super(host, factory);
        this.host = host;
        this.factory = factory;
    }
    
    /**
     * Rows whose payload is not Filterable always pass; the others are tested against the query's
     * current value each time the condition runs.
     */
    private boolean matchesFilter(ListItem item) {
        Filterable filterable = item.payloadAs(Filterable.class);
        if (filterable != null) {
            return filterable.contains((String) host.searchHelper.getQuery().getValue());
        } else {
            return true;
        }
    }
    
    private void addRow(ItemCondition condition, String query) {
        // A null query installs an unfiltered row; any other query installs a filtered row that
        // reads the query through the condition.
        if (query == null) {
            listHolder.applyFilter(rowFactory.createRow(condition));
        } else {
            listHolder.applyFilter(rowFactory.createFilteredRow(condition));
        }
    }
    
    private void addFilteredRow(ItemFilter filter, ButtonActions button) {
        // Only a FormattedTextModel carries text; for any other button the filter gets a null
        // value.
        String value = button instanceof FormattedTextModel ? ((FormattedTextModel) button).getText() : null;
        listHolder.applyFilter(rowFactory.createFilteredRow(filter.conditionFor(value)));
    }
    
    /**
     * A null value counts as unchecked.
     */
    private static void applyBoolean(ButtonActions button, Boolean value) {
        ((TextFieldModel) button).setChecked(value != null && value);
    }
    
    private void observeToggle(ButtonActions button) {
        // Registers a callback with the host that sets the toggle's checked state from each value
        // the host delivers for offerButtons.
        host.updateAuxItem(offerButtons, value -> applyBoolean(button, (Boolean) value));
    }
    
    /**
     * Sets the checked state to whatever offerButtons.toggle returns.
     */
    private void setToggleState(ButtonActions button) {
        ((TextFieldModel) button).setChecked(offerButtons.toggle());
    }
    
    private void addPlainRow(ItemFilter filter, ButtonActions button) {
        // The clicked button is ignored, and the filter's own condition is installed unfiltered.
        listHolder.applyFilter(rowFactory.createRow(filter.getFilter()));
    }
    
    private void addOfferRow(ItemFilter filter, ButtonActions button) {
        String value = button instanceof FormattedTextModel ? ((FormattedTextModel) button).getOption(true) : null;
        listHolder.applyFilter(rowFactory.createFilteredRow(filter.getFilter().conditionFor(value)));
    }
    
    public OfferListBuilder build(boolean offerSearch) {
        Category host = this.host.getCategory();
        SegueType segueType = host.getSegueType();
        
        categories = host.getItemList().getItems();
        // Filter buttons exist only when there are categories or the segue is the plain offers
        // list. The group starts disabled, and in every other case offerButtons stays null, which
        // skips all the button setup below.
        offerButtons = categories.size() > 0 || segueType == SegueType.segue_offers ? footerList.addGroup().disable() : null;
        
        listHolder = new ItemGroupSource();
        // A fresh main source replaces any earlier one, and its first group becomes the target of
        // bindItem.
        segueButtons = listHolder.addGroup();
        
        if (offerSearch) {
            ItemCondition condition = this::matchesFilter;
            // The host is the lifecycle owner, so query updates stop when it is destroyed; each
            // change installs a new row.
            this.host.searchHelper.getQuery().observe(this.host, query -> addRow(condition, (String) query));
            this.host.searchHelper.setEnabled(true);
        }
        
        if (offerButtons != null) {
            int index = 1;
            
            // Passes items whose payload matches any of the selected values, or all items when none are selected
            ItemFilter offersFilter = new ItemFilter() {
                @Override
                public boolean matches(ListItem item) {
                    Filterable filterable = item.payloadAs(Filterable.class);
                    if (filterable != null) {
                        List values = values();
                        if (values.size() > 0) {
                            for (String value : (List<String>) values) {
                                if (filterable.matchesValue(value)) {
                                    return true;
                                }
                            }
                            return false;
                        }
                    }
                    return true;
                }
            };
            
            // Categories get separate buttons when the segue is standard or there are more than
            // three categories; otherwise they are shown in one tab control.
            if (segueType.isStandard() || categories.size() > 3) {
                ButtonActions.ActionListener listener = button -> addFilteredRow(offersFilter, button);
                
                // Editable lists get a toggle whose checked state follows host updates; other
                // lists get one that flips offerButtons through setToggleState.
                if (host.getItemList().isEditable()) {
                    offerButtons.addItem(factory.toItem(new TextFieldModel(index++, MallcommApplication.getStringResource(2131886388), offerButtons.isEnabled(), this::observeToggle)));
                } else {
                    offerButtons.addItem(factory.toItem(new TextFieldModel(index++, MallcommApplication.getStringResource(2131886388), offerButtons.isEnabled(), this::setToggleState)));
                }
                
                // This button takes the current index without incrementing it, so with three
                // categories the indices are: toggle 1, button 2, categories 2, 3 and 4.
                offerButtons.addItem(factory.toItem(new ButtonModel(index, MallcommApplication.getStringResource(2131886390), button -> addPlainRow(offersFilter, button))));
                
                for (String name : (List<String>) categories) {
                    offersFilter.add(new FormattedTextModel(index++, name, name, listener));
                }
                
                // The category buttons reach the footer through the filter's item list, after
                // every category has been added to the filter.
                for (FormattedTextModel item : (List<FormattedTextModel>) offersFilter.items) {
                    offerButtons.addItem(factory.toItem(item));
                }
                
            } else {
                ButtonActions.ActionListener listener = button -> addOfferRow(offersFilter, button);
                
                if (segueType == SegueType.segue_offers) {
                    // The plain offers segue gets three fixed tabs with values null, "shop" and
                    // "food" at indices 1 to 3, and the tab control takes id 4.
                    offersFilter.add(new FormattedTextModel(index++, MallcommApplication.getStringResource(2131886386), null, listener));
                    offersFilter.add(new FormattedTextModel(index++, MallcommApplication.getStringResource(2131886389), "shop", listener));
                    offersFilter.add(new FormattedTextModel(index, MallcommApplication.getStringResource(2131886387), "food", listener));
                    
                    offerButtons.addItem(factory.toItem(new TabActionModel(4, offersFilter, listener)));
                } else {
                    // Category tabs are numbered from 1, so with two categories they take 1 and 2
                    // and the tab control gets 3.
                    for (String name : (List<String>) categories) {
                        offersFilter.add(new FormattedTextModel(index++, name, name, listener));
                    }
                    
                    offerButtons.addItem(factory.toItem(new TabActionModel(index, offersFilter, listener)));
                }
            }
        }
        
        return this;
    }
    
    public OfferListBuilder attachTo(FilterableItemGroup buttons, ListRow screens) {
        // A null group leaves the row unattached.
        if (buttons != null) {
            buttons.addItem(factory.toItem(screens));
        }
        
        return this;
    }
    
    @Override
    public OfferListBuilder bindItem(ListRow row) {
        // Before build runs, segueButtons is null and the row is dropped.
        if (segueButtons != null) {
            segueButtons.addItem(factory.toItem(row));
        }
        return this;
    }
    
    public FilterableItemGroup createGroup() { return getListState(); }

    public FilterableItemGroup getListState() {
        // Each call adds another group to the current main source; groups added before build are
        // lost when build replaces the source.
        return listHolder.addGroup();
    }
    
    public void attachLists() {
        // The row factory itself is applied as the initial row before both sources are handed to
        // the host.
        listHolder.applyFilter(rowFactory);
        host.setAuxSource(footerList);
        host.setMainSource(listHolder);
    }
    
    public OfferListBuilder buildAll() {
        // Always builds with search enabled.
        build(true);
        return this;
    }
}
