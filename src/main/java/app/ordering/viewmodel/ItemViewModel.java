/*
 * Holds a title and a caller-supplied ActionCallback; the constructor passes the session's
 * formatted payable total to title.p, and onItemClicked runs the callback, so a null action fails
 * only at that call.
 */
package app.ordering.viewmodel;

import androidx.lifecycle.MutableLiveData;

import app.ordering.OrderingContext;

public class ItemViewModel extends BaseViewModel {
    public interface ActionCallback {
        void onAction();
    }

    private MutableLiveData<String> title;

    private final ActionCallback callback;

    public ItemViewModel(OrderingContext parent, ActionCallback action) {
        super(parent);
        this.title = new MutableLiveData<>();

        this.callback = action;

        this.title.setValue(parent.getBasketManager().getTotals().getPayableTotal().format());
    }

    @Override
    public int value() {
        return 0;
    }

    public void onItemClicked() {
        this.callback.onAction();
    }
}
