/*
 * Base for the ordering view models: it keeps the OrderingContext passed in and reaches everything
 * through it, so getApp, getCartCount and refresh dereference that context and need it non-null.
 */
package app.ordering.viewmodel;

import app.order.Session;
import app.ordering.OrderingContext;
import app.util.IntSource;

public abstract class BaseViewModel implements IntSource {
    private final OrderingContext appContext;

    public BaseViewModel(OrderingContext appContext) {
        this.appContext = appContext;
    }

    public Session getApp() {
        return this.appContext.getBasketManager();
    }

    public OrderingContext getAppId() {
        return this.appContext;
    }

    public OrderingContext getOrderingContext() { return getAppId(); }

    /**
     * Returns the context's id rather than any basket count; subclasses compare it with the ids
     * carried by bus events.
     */
    public int getCartCount() {
        return appContext.getContextId();
    }

    public void refresh() {
        this.appContext.showContactUs();
    }
}
