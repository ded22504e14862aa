/*
 * Abstract tappable item built with a null context; subclasses implement onTap.
 */
package app.ordering.viewmodel;

public abstract class DetailItemViewModel extends BaseViewModel {

    protected DetailItemViewModel() {
        super(null);
    }

    public abstract void onTap();
}
