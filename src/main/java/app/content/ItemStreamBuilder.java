package app.content;

import app.list.ItemDelegate;

import app.core.ListRow;

import app.ui.list.RecyclerFragment;
import app.ui.list.ItemGroupSource;

import java.util.List;

/**
 * Collects rows into groups and hands them to a RecyclerFragment. Items added before the first
 * startNewItem() are dropped, as are null items.
 */
public class ItemStreamBuilder {

    private app.ui.list.FilterableItemGroup currentItem;
    private ItemGroupSource leadingItems = new ItemGroupSource();
    private app.ui.list.FilterableItemGroup leadingItem;
    private ItemGroupSource trailingItems = new ItemGroupSource();

    private RecyclerFragment adapter;
    private ItemDelegate context;

    public ItemStreamBuilder(RecyclerFragment adapter, ItemDelegate context) {
        this.adapter = adapter;
        this.context = context;
    }

    public ItemStreamBuilder addItems(List<? extends ListRow> items) {
        if (items != null) {
            for (ListRow item : items) {
                addItem(item);
            }
        }

        return this;
    }

    public ItemStreamBuilder addItem(ListRow item) {
        if (currentItem != null && item != null) {
            currentItem.addItem(context.toItem(item));
        }

        return this;
    }

    /**
     * Each call begins a fresh group in the same source, so build() publishes every group started
     * so far.
     */
    public ItemStreamBuilder startNewItem() {
        // Always create a new group if a new section is started.
        currentItem = trailingItems.addGroup();
        return this;
    }

    public ItemStreamBuilder start() { return startNewItem(); }
    public ItemStreamBuilder commit() { return build(); }
    public ItemStreamBuilder begin() { return startNewItem(); }
    public ItemStreamBuilder end() { return build(); }

    /**
     * Any model the delegate maps to a row, added to the current group.
     */
    public ItemStreamBuilder add(Object item) {
        if (currentItem != null && item != null) {
            currentItem.addItem(context.toItem(item));
        }
        return this;
    }

    /**
     * Rows of the leading source, shown ahead of the groups and kept out of their filters.
     */
    public ItemStreamBuilder addFirst(Object item) {
        if (item != null) {
            if (leadingItem == null) {
                leadingItem = leadingItems.addGroup();
            }
            leadingItem.addItem(context.toItem(item));
        }
        return this;
    }

    public ItemStreamBuilder addFixed(Object item) { return addFirst(item); }

    public ItemStreamBuilder build() {
        adapter.setAuxSource(leadingItems);
        adapter.setMainSource(trailingItems);
        return this;
    }
}
