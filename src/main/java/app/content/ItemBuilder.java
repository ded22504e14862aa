/*
 * Builds two item lists for a RecyclerFragment: addFirstRecycler feeds the auxiliary list and
 * bindItem the main one, each turning an IntSource into an item through the delegate.
 * bindRecyclers then hands both sources to the fragment. Calls can be chained, since each add
 * method and build return this.
 */
package app.content;

import app.list.ItemDelegate;

import app.ui.list.FilterableItemGroup;
import app.ui.list.ItemGroupSource;
import app.ui.list.RecyclerFragment;

import app.util.IntSource;
import app.core.ListRow;

public class ItemBuilder extends ItemWrapperFactory {

    private final ItemGroupSource firstRecyclerBuilder;
    private final ItemGroupSource secondRecyclerBuilder;
    private FilterableItemGroup firstRecyclerItem;
    private FilterableItemGroup secondRecyclerItem;
    private RecyclerFragment fragment;
    private ItemDelegate delegate;

    public ItemBuilder(RecyclerFragment fragment, ItemDelegate wrapper) {
        super(fragment, wrapper);
        this.firstRecyclerBuilder = new ItemGroupSource();
        this.secondRecyclerBuilder = new ItemGroupSource();
        this.fragment = fragment;
        this.delegate = wrapper;
    }

    public ItemBuilder addFirstRecycler(IntSource source) {
        // The group is created on the first add and then reused, so every later item joins the
        // same single group.
        if(this.firstRecyclerItem == null) {
            this.firstRecyclerItem = this.firstRecyclerBuilder.addGroup();
        }
        this.firstRecyclerItem.addItem(delegate.toItem(source));
        return this;
    }


    @Override
    public ItemBuilder bindItem(ListRow source) {
        if(this.secondRecyclerItem == null) {
            this.secondRecyclerItem = this.secondRecyclerBuilder.addGroup();
        }
        this.secondRecyclerItem.addItem(delegate.toItem(source));
        return this;
    }


    public void bindRecyclers() {
        // Both sources are set even if nothing was added to them.
        this.fragment.setAuxSource(firstRecyclerBuilder);
        this.fragment.setMainSource(secondRecyclerBuilder);
    }

    public ItemBuilder build() {
        return this;
    }
}
