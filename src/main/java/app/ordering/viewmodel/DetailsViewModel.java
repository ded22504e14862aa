/*
 * Backs one option of a product dimension. It tracks whether the parent DetailModel's label holds
 * this option and derives canSelect from that flag and the parent's enabled flag. It also keeps a
 * price label, rebuilt when a matching ProductOrder event arrives; select writes the choice back
 * through the parent.
 */
package app.ordering.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.fenvaza.mallcomm.api.services.ordering.types.product.ProductPriceNotFoundException;

import org.greenrobot.eventbus.ThreadMode;

import app.catalog.DimensionValue;
import app.order.ProductOrder;
import app.ordering.OrderingContext;
import app.content.Money;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DetailsViewModel extends BaseViewModel {

    private final DetailModel parent;
    private final DimensionValue option;
    private final MutableLiveData selected;
    private final MediatorLiveData canSelect;
    private final MutableLiveData label;

    public DetailsViewModel(OrderingContext app, DetailModel parent, DimensionValue dimensionValue) {
        super(app);

        this.parent = parent;
        this.option = dimensionValue;
        // Selection is by identity: only this very DimensionValue object counts. The observer on
        // the next line keeps the flag in step with later changes of the parent label.
        selected = new MutableLiveData(parent.getLabel().getValue() == dimensionValue);
        parent.getLabel().observeForever(value -> updateSelected((DimensionValue) value));

        canSelect = new MediatorLiveData();
        // Both sources apply the same rule, so canSelect is recomputed whichever flag changes; for
        // example, parent enabled and selected false gives false, while a disabled parent gives
        // true.
        canSelect.addSource(selected, value -> applyParentEnabled(parent, (Boolean) value));
        canSelect.addSource(parent.getEnabled(), value -> applySelectedEnabled((Boolean) value));

        label = new MutableLiveData(buildLabel());
        EventBus.getDefault().register(this);
    }

    /**
     * A zero price gives an empty string and a positive minor amount is prefixed with "+ ". Any
     * other amount is shown as formatted, and a missing price shows "ERROR".
     */
    private String buildLabel() {
        try {
            Money price = parent.getPrice(option);
            if (price.isZero())
                return "";
            else if (price.getMinorAmount() > 0)
                return "+ " + price.format();
            else
                return price.format();
        } catch (ProductPriceNotFoundException e) {
            return "ERROR";
        }
    }

    private void updateSelected(DimensionValue dimensionValue) {
        selected.postValue(option == dimensionValue);
    }

    // Selectable unless the parent is enabled and this option is explicitly not selected.
    private void applyParentEnabled(DetailModel parent, Boolean enabled) {
        Boolean parentEnabled = (Boolean) parent.getEnabled().getValue();
        canSelect.setValue(parentEnabled == null || enabled == null || !parentEnabled || enabled);
    }

    private void applySelectedEnabled(Boolean enabled) {
        Boolean selectedValue = (Boolean) selected.getValue();
        canSelect.setValue(enabled == null || selectedValue == null || !enabled || selectedValue);
    }

    @Override
    public int value() {
        return option.getId();
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        EventBus.getDefault().unregister(this);
    }

    public LiveData getSelected() {
        return selected;
    }

    public String getOptionName() {
        return option.getName();
    }

    public MutableLiveData getLabel() {
        return label;
    }

    public LiveData getCanSelect() {
        return canSelect;
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(ProductOrder productOrder) {
        // Compared by identity, so only the parent's own order object triggers a rebuild.
        if (productOrder == parent.getOrder())
            label.postValue(buildLabel());
    }

    public void select() {
        parent.selectOption(option);
    }
}
