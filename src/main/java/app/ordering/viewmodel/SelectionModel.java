/*
 * Abstract list model built with a null context; subclasses supply getItems and reload.
 */
package app.ordering.viewmodel;

import androidx.lifecycle.LiveData;

public abstract class SelectionModel extends BaseViewModel {

    public abstract LiveData getItems();

    protected SelectionModel() {
        super(null);
    }

    public abstract void reload();
}
