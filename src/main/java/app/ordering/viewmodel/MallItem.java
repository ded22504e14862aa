/*
 * Header item for the restaurant. It has no Session and takes its value from the context id. The
 * notes are captured once at construction, while the name is read on each call.
 */
package app.ordering.viewmodel;

import app.ordering.OrderingContext;

public class MallItem extends ModelViewModel {

    private final String description;

    public MallItem(OrderingContext app) {
        super(app, null);
        this.description = app.getRestaurantNotes();
    }

    @Override
    public int value() {
        return getAppId();
    }

    public String getDescription() {
        return description;
    }

    public String getAppTitle() {
        return getApp().getRestaurantName();
    }
}
