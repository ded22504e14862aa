/*
 * Like DetachedViewModel, passes null as the OrderingContext to BaseViewModel.
 */
package app.ordering.viewmodel;

public abstract class DetachedListViewModel extends BaseViewModel {

    protected DetachedListViewModel() {
        super(null);
    }
}
