/*
 * Holds a title, a subtitle that starts with no value, and a NavigationCallback that navigate
 * runs. The constructor passes the session's formatted payable total to titleText.p. The title is
 * handed out as read-only LiveData, while the subtitle is returned mutable so callers can set it;
 * nothing here updates either afterwards.
 */
package app.ordering.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.ordering.OrderingContext;

public class StatusModel extends BaseViewModel {
    public interface NavigationCallback {
        void onNavigate();
    }

    private MutableLiveData<String> titleText;
    private MutableLiveData<String> subtitleText;
    private final NavigationCallback callback;

    public StatusModel(OrderingContext parent, NavigationCallback callback) {
        super(parent);
        this.titleText = new MutableLiveData<>();
        this.subtitleText = new MutableLiveData<>();
        this.callback = callback;

        this.titleText.setValue(parent.getBasketManager().getTotals().getPayableTotal().format());
    }

    @Override
    public int value() {
        return 0;
    }


    public LiveData<String> getTitle() {
        return this.titleText;
    }

    public MutableLiveData<String> getSubtitle() {
        return this.subtitleText;
    }


    public void navigate() {
        this.callback.onNavigate();
    }

}
