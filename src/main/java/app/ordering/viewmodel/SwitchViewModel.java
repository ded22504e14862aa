/*
 * Shows a dialog for one history Order and can reload it. showDialog binds the order into the
 * product_dialog layout. Confirm calls loadItem, which requests the order through
 * OrderingRequests.OrderRequests.fetchDispute. onItemLoaded then either replaces item and pushes its
 * state into itemData or shows the response error.
 */
package app.ordering.viewmodel;

import android.app.Dialog;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.R;

import app.network.ApiResponse;
import app.ui.binding.DialogDisputeOrderBinding;
import app.dialog.DialogUtils;
import app.orders.Order;
import app.ordering.OrderingRequests;
import app.ordering.OrderingContext;

public class SwitchViewModel extends BaseViewModel {

    private MutableLiveData itemData;
    private LiveData hidden;
    private Order item;

    public SwitchViewModel(OrderingContext app, Order item) {
        super(app);

        this.itemData = new MutableLiveData();
        this.item = item;
        // itemData starts with the state of the order passed in, before any reload.
        itemData.setValue(item.getState());
        // The switch row stays hidden while the order is unpaid, following each state pushed.
        hidden = Transformations.map(itemData, state -> this.item.isPending());
    }

    private void loadItem() {
        OrderingRequests.OrderRequests.fetchDispute(getOrderingContext(), item.getId())
                .onResult(this::onItemLoaded);
    }

    private void onItemLoaded(ApiResponse response) {
        // A successful response without data counts as a failure, so item is only ever replaced by
        // a non-null Order.
        if (!response.isSuccessful() || response.getData() == null) {
            getOrderingContext().showErrorToast(response.getError());
        } else {
            item = (Order) response.getData();
            itemData.postValue(item.getState());
        }
    }

    private void onConfirm(Dialog dialog, View v) {
        // The request is started before the dialog is closed; both buttons cancel and then dismiss
        // it.
        loadItem();
        dialog.cancel();
        dialog.dismiss();
    }

    private static void onCancelClicked(Dialog dialog, View view) {
        dialog.cancel();
        dialog.dismiss();
    }

    @Override
    public int value() {
        // Every instance reports 0, so value() never tells two of them apart.
        return 0;
    }

    public void onClicked() {
        MainActivity activity = MainActivity.getInstance();
        // Nothing is shown when there is no current MainActivity or no order.
        if (item != null && activity != null) {
            Dialog dialog = DialogUtils.createDialog(activity);
            DialogDisputeOrderBinding binding = (DialogDisputeOrderBinding) DialogUtils.bindDialog(activity, dialog, R.layout.product_dialog);
            binding.setOrder(item);

            View v = binding.getRoot();
            v.findViewById(R.id.btnSwitchConfirm)
                    .setOnClickListener(view -> onConfirm(dialog, view));

            v.findViewById(R.id.btnSwitchCancel)
                    .setOnClickListener(view -> SwitchViewModel.onCancelClicked(dialog, view));

            dialog.show();
        }
    }

    public MutableLiveData getItemData() {
        return itemData;
    }

    public LiveData getHidden() {
        return hidden;
    }
}
