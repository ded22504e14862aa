/*
 * Base for view models built without an OrderingContext; BaseViewModel receives null.
 */
package app.ordering.viewmodel;

public abstract class DetachedViewModel extends BaseViewModel {

    protected DetachedViewModel() {
        super(null);
    }
}
