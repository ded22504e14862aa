/*
 * Base for items that keep the OrderingContext and a Session, which may be null. Subclasses supply
 * value() from IntSource, and getAppId reads the context id on every call.
 */
package app.ordering.viewmodel;

import app.ordering.OrderingContext;

import app.order.Session;
import app.util.IntSource;

public abstract class ModelViewModel implements IntSource {

    private final OrderingContext app;
    private final Session model;

    public ModelViewModel(OrderingContext app, Session model) {
        this.app = app;
        this.model = model;
    }

    public Session getModel() {
        return model;
    }

    public OrderingContext getApp() {
        return app;
    }

    public int getAppId() {
        return app.getContextId();
    }
}
