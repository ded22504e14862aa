package app.ordering;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.food.OrderHistoryDetailsFragment;
import app.orders.Order;

import com.fenvaza.mallcomm.Helpers.NavigationController;

import java.util.TimeZone;

import org.json.JSONObject;

/**
 * One past order in the order history: the restaurant, the order's status and time, its total,
 * and a tap that opens the order.
 */
public class OrderItem {
    private final Order order;
    private final MutableLiveData<CharSequence> total = new MutableLiveData<>();

    public OrderItem(Order order) {
        this.order = order;
        total.setValue(order.getTotal().format());
    }

    private JSONObject json() {
        return order.toJson();
    }

    /**
     * The restaurant's image, if the order names one.
     */
    public String getImageUrl() {
        JSONObject restaurant = json().optJSONObject("restaurant");
        return restaurant != null ? restaurant.optString("image", null) : null;
    }

    public CharSequence getH1() {
        return order.getName();
    }

    public String getH2() {
        return order.getStatus().getDisplayText();
    }

    public LiveData<CharSequence> getH3() {
        return total;
    }

    public String getDate() {
        return order.getScheduledTime().formatIn(TimeZone.getDefault(), "dd MMM yyyy HH:mm");
    }

    public void onItemClicked() {
        NavigationController.getInstance().getCurrentTarget().navigateTo(OrderHistoryDetailsFragment.newInstance(
                order.getName(), json().optInt("localid"), order.getOrderId()));
    }
}
