/*
 * Carries a list of items as a DataModel, storing the given reference without copying it.
 */
package app.stream;

import app.data.DataModel;

import java.util.List;

public final class ItemList implements DataModel {
    public final List items;

    public ItemList(List list) {
        this.items = list;
    }
}
