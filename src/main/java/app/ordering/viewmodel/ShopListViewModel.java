/*
 * Concrete ItemViewModel2 for shop lists; all behaviour is inherited unchanged.
 */
package app.ordering.viewmodel;

import app.catalog.Category;
import app.ordering.OrderingContext;

public class ShopListViewModel extends ItemViewModel2 {

    public ShopListViewModel(OrderingContext parent, Category listing) {
        super(parent, listing);
    }
}
