/*
 * Concrete ItemViewModel2 for shop items; it adds no behaviour of its own.
 */
package app.ordering.viewmodel;

import app.catalog.Category;
import app.ordering.OrderingContext;

public class ShopItemViewModel extends ItemViewModel2 {

    public ShopItemViewModel(OrderingContext parent, Category listing) {
        super(parent, listing);
    }
}
