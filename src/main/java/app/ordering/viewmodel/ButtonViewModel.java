/*
 * Waits for the context's whenReady callback and goes to checkout when it delivers true.
 */
package app.ordering.viewmodel;

import app.ordering.OrderingContext;

public class ButtonViewModel extends BaseViewModel {
    public ButtonViewModel(OrderingContext parent) {
        super(parent);
    }

    @Override
    public int value() {
        return 0;
    }

    public void onClicked() {
        // The value is cast to Boolean and unboxed, so a null or non-Boolean value throws.
        this.getAppId().whenReady((v) -> this.onToggle((Boolean) v));
    }

    private void onToggle(Boolean value) {
        if (value) {
            this.getAppId().showCheckout();
        }
    }
}
