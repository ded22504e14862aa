/*
 * Holds the ordering state for one restaurant id: restaurant details, a menu cached for one hour,
 * products indexed by id, fetched orders and the basket session, with locale and currency fixed to
 * Polish and PLN. Setup is guarded by a single-permit semaphore: requestContext either answers at
 * once when setup is done, starts initialize on a new thread, or waits on a new thread for the one
 * already running, and the last two post the callback to the main thread. Menu, basket and item
 * lookups are offered as LazyTask values whose work happens only when run. Basket changes go
 * through the Session from getBasketManager and are announced on the MessageBus with toasts.
 */
package app.ordering;

import app.api.ApiEndpoints;
import app.bus.MessageBus;
import app.catalog.Product;
import app.catalog.Category;
import app.catalog.Mall;
import app.content.Money;
import app.content.StoreWithConfigs;
import app.events.BasketChangedEvent;
import app.events.ProductAddedEvent;
import app.event.ProductChangedEvent;
import app.events.ProductRemovedEvent;
import app.food.BasketListFragment;
import app.food.OrderCheckoutPayFragment;
import app.food.OrderHistoryListFragment;
import app.food.ProductDetailFragment;
import app.food.ProductListFragment;
import app.fulfilment.PlaceRegistry;
import records.ServerRecord;
import app.order.OrderItem;
import app.order.ProductOrder;
import app.order.Session;
import app.ordering.OrderingRequests.BasketRequests;
import app.ordering.OrderingRequests.OrderRequests;
import app.ordering.OrderingRequests.RestaurantRequests;
import app.orders.Order;
import app.network.ApiResponse;
import tasks.LazyTask;
import api.PolicyResult;
import app.status.RestaurantStatus;
import app.store.BasketStore;
import app.util.ToastUtils;
import app.util.ResultCallback;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.Gravity;
import android.widget.Toast;

import com.fenvaza.mallcomm.Helpers.DeviceHelper;
import com.fenvaza.mallcomm.Helpers.DisplayUtils;
import com.fenvaza.mallcomm.Helpers.JsonUtils;
import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.Helpers.NavigationController;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.R;

import java.util.Objects;

import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Semaphore;

import org.json.JSONObject;

public class OrderingContext {
    private final String countryCode;
    /**
     * One permit: the first caller runs initialize and releases the permit after posting its
     * callback; later callers block in waitForInit until then.
     */
    private final Semaphore initLock = new Semaphore(1);
    private final Locale locale;
    private final Currency currency;
    private final int contextId;
    /**
     * Set at the end of initialize whether or not its requests succeeded; only an exception leaves
     * it false, and then the next requestContext runs initialize again.
     */
    private boolean ready = false;
    private StoreWithConfigs restaurantInfo;
    private RequestLimit config;
    private PlaceRegistry listeners = new PlaceRegistry();
    /**
     * Products of categories loaded through loadMenu, keyed by product id; emptied whenever a new
     * menu is applied.
     */
    private final SparseArray itemsById = new SparseArray<>();
    /**
     * Written in applyMenuResult and read by background tasks; the loaders copy it into a local
     * before using it.
     */
    private volatile Mall menu = null;
    /**
     * Zero means never loaded, which makes isMenuStale report true.
     */
    private long menuLoadedAt = 0L;
    private Map ordersById = new HashMap<>();
    private Session basketManager;
    private ServerRecord location;

    public OrderingContext(int contextId) {
        this.countryCode = "PL";
        this.locale = Locale.forLanguageTag("PL");
        this.currency = Currency.getInstance("PLN");
        this.contextId = contextId;
        this.restaurantInfo = null;
        this.config = new RequestLimit(this);
    }

    // The cached menu is reloaded once it is older than one hour
    private boolean isMenuStale() {
        // Example: a menu loaded at 1,000 ms is fresh until 3,601,000 ms and stale from 3,601,001
        // ms on.
        return System.currentTimeMillis() > (this.menuLoadedAt + 3600000L);
    }

    /**
     * Reports true only when the status request succeeded with a result whose availability passes
     * allows for the collection and delivery modes; otherwise it shows either an error toast or
     * the response's own error and reports false.
     */
    private void checkDeliveryAllowed(ResultCallback callback, ApiResponse response) {
        if (response.isSuccessful() && response.getResult() != null) {
            if (((RestaurantStatus) response.getResult()).getAvailability().allows(RestaurantStatus.OrderMode.collection, RestaurantStatus.OrderMode.delivery)) {
                callback.onResult(true);
                return;
            } else {
                showErrorToast(MallcommApplication.getStringRes(2131886723));
            }
        } else {
            MainActivity activity = MainActivity.getInstance2();
            // With no current activity this throws NullPointerException and the callback is not
            // called.
            Objects.requireNonNull(activity);
            response.showError((Context) activity);
        }
        callback.onResult(false);
    }

    /**
     * Refetches when there is no menu, a refresh is asked for or the cache is stale; unlike
     * loadMenuWithInfo, a failed refetch returns failure even if an older menu is cached. The
     * matching category's products are then indexed for getItem and the category becomes the
     * result; an unknown id yields Unknown.
     */
    private ApiResponse loadMenu(boolean refresh, int id) {
        if (menu == null || refresh || isMenuStale()) {
            ApiResponse response = RestaurantRequests.fetchRestaurant(this).await();
            if (!response.isSuccessful()) {
                return ApiResponse.failure(response.getJson());
            }
            applyMenuResult(response);
        }
        Mall current = menu;
        if (current != null) {
            Category category = current.findById(id);
            if (category != null) {
                synchronized (itemsById) {
                    for (Product product : (List<Product>) category.getProducts()) {
                        itemsById.put(product.getProductId(), product);
                    }
                }
                return PolicyResult.Success.toResponse().withResult(category);
            }
        }
        return PolicyResult.Unknown.toResponse();
    }

    /**
     * Returns the fetched basket only when the basket is editable and its order is fetched and
     * editable; every other path returns a plain Success with no result, so callers must look at
     * the result and not just at success. A pending order is attached to the session even when the
     * basket is then rejected.
     */
    private ApiResponse restoreBasket() {
        ApiResponse basketResponse = BasketRequests.fetchBasket(this).inBackground().await();
        if (basketResponse.isSuccessful() && basketResponse.getResult() != null) {
            Session session = Session.class.cast(basketResponse.getResult());
            if (session.isEditable()) {
                ApiResponse orderResponse = OrderRequests.fetchOrderBasket(this, session).inBackground().await();
                if (orderResponse.isSuccessful() && orderResponse.getResult() != null) {
                    Order order = Order.class.cast(orderResponse.getResult());
                    if (order.isPending()) {
                        session.attachOrder(order);
                    }
                    if (order.isEditable()) {
                        return basketResponse;
                    }
                    MallcommApplication.reportIssue("OrderingContext.getBasketRestoreTask()", "Basket is editable, but order is not");
                }
            }
        }
        return PolicyResult.Success.toResponse();
    }

    /**
     * Keeps serving a cached menu when a refetch fails; it fails only when no menu was ever
     * loaded.
     */
    private ApiResponse loadMenuWithInfo(boolean refresh) {
        if (menu == null || refresh || isMenuStale()) {
            ApiResponse response = RestaurantRequests.fetchRestaurant(this).await();
            if (response.isSuccessful()) {
                applyMenuResult(response);
            } else if (menu == null) {
                return ApiResponse.failure(response.getJson());
            }
        }
        Mall current = menu;
        if (current != null) {
            return PolicyResult.Success.toResponse().withResult(current.getCategories());
        }
        return PolicyResult.Unknown.toResponse();
    }

    private ApiResponse getItemResult(int id) {
        return PolicyResult.Success.toResponse().withResult(getItem(id));
    }

    private void notifyReady(ResultCallback callback) {
        callback.onResult(this);
    }

    /**
     * Runs on a worker thread holding the permit; exceptions are reported instead of thrown, so
     * the callback is always posted and the permit always released.
     */
    private void initializeThenNotify(ResultCallback callback) {
        try {
            initialize();
        } catch (Exception e) {
            MallcommApplication.reportException(e);
        }
        // Posted before the permit is released, so this callback is queued on the main thread
        // ahead of any waiter's.
        new Handler(Looper.getMainLooper()).post(() -> OrderingContext.this.notifyReady(callback));
        initLock.release();
    }

    private void notifyReadyAfterWait(ResultCallback callback) {
        callback.onResult(this);
    }

    private void waitForInit(ResultCallback callback) {
        // Blocks until the initializing thread releases, then releases straight away so other
        // waiters go on; the callback runs even if setup did not complete.
        initLock.acquireUninterruptibly();
        if (!ready) {
            Logger.warn("OrderingContext", "OrderingContext is not setup");
        }
        new Handler(Looper.getMainLooper()).post(() -> OrderingContext.this.notifyReadyAfterWait(callback));
        initLock.release();
    }

    private void applyMenuResult(ApiResponse response) {
        if (response.isSuccessful() && response.getResult() != null) {
            menu = Mall.class.cast(response.getResult());
            menuLoadedAt = System.currentTimeMillis();
            // Products of the previous menu are dropped; loadMenu indexes them again category by
            // category.
            synchronized (itemsById) {
                itemsById.clear();
            }
            if (response.getJson() != null) {
                // A config object in the raw JSON replaces the request limits and is published on
                // the bus; without one the previous config stays.
                JSONObject configJson = JsonUtils.optJsonObject(response.getJson(), "config");
                if (configJson != null) {
                    config = new RequestLimit(this, configJson);
                    MessageBus.instance().publish(config);
                }
            }
        }
    }

    private void initialize() {
        // Both requests run one after the other on the calling worker thread; a failure only
        // leaves that field as it was.
        ApiResponse localResponse = ApiEndpoints.LocalEndpoints.getSingle(contextId).inBackground().await();
        if (localResponse.isSuccessful() && localResponse.getResult() != null) {
            restaurantInfo = StoreWithConfigs.class.cast(localResponse.getResult());
        }
        ApiResponse menuResponse = RestaurantRequests.fetchRestaurant(this).await();
        if (menuResponse.isSuccessful()) {
            applyMenuResult(menuResponse);
        }
        ready = true;
    }

    public PlaceRegistry getSessionState() {
        return listeners;
    }

    public String getRestaurantNotes() {
        if (restaurantInfo != null) {
            StringBuilder notes = new StringBuilder();
            // Joins the notes with newlines and drops the last one: notes a and b give a, newline,
            // b; no notes give an empty string, while missing restaurant info gives null.
            for (String config : (List<String>) restaurantInfo.configs.addresses) {
                notes.append(config).append("\n");
            }
            if (notes.length() >= 1) {
                notes.deleteCharAt(notes.length() - 1);
            }
            return notes.toString();
        }
        return null;
    }

    public int getContextId() {
        return contextId;
    }

    public String getRestaurantName() {
        return restaurantInfo != null ? restaurantInfo.getLabel() : null;
    }

    public Locale getLocale() {
        return locale;
    }

    /**
     * Pairs the amount in cents with this context's fixed locale and currency.
     */
    public Money getPriceFormatter(long cents) {
        return Money.of(getLocale(), getCurrency(), cents);
    }

    /**
     * Null for products not yet indexed by loadMenu or dropped when a new menu was applied.
     */
    public Product getItem(int id) {
        synchronized (itemsById) {
            return (Product) itemsById.get(id);
        }
    }

    /**
     * The task only reads the index when run; it does not load the menu.
     */
    public LazyTask getItemAsync(int id) {
        return new LazyTask(() -> getItemResult(id));
    }

    public boolean hasBasket() {
        return basketManager != null;
    }

    public void showIntro() {
        NavigationController.getInstance().getCurrentTarget().navigateTo(OrderHistoryListFragment.newInstance(MallcommApplication.getStringRes(2131886730)));
    }

    public void showItemDetail(Product item) {
        NavigationController.getInstance().getCurrentTarget().navigateTo(ProductDetailFragment.newInstance(item.getName(), getContextId(), item.getProductId()));
    }

    public void showItemDetailFor(Category category) {
        NavigationController.getInstance().getCurrentTarget().navigateTo(ProductListFragment.newInstance(category.getName(), getContextId(), category.getId()));
    }

    /**
     * Keeps the first session only; later calls return false and change nothing, including after
     * getBasketManager has created one.
     */
    public boolean setBasketManager(Session session) {
        if (basketManager == null) {
            basketManager = session;
            return true;
        }
        return false;
    }

    /**
     * The three toast helpers differ only in style: each does nothing without a current activity,
     * applies the font named by a string resource or the default font, and shows the toast at the
     * top, 100 dp down.
     */
    public void showInfoToast(String message) {
        Context context = MainActivity.getInstance2();
        if (context != null) {
            Typeface typeface = DeviceHelper.loadTypeface(context, context.getString(2131886478));
            ToastUtils.Settings.getInstance().setTypeface(typeface != null ? typeface : Typeface.DEFAULT).apply();
            Toast toast = ToastUtils.info(context, message, Toast.LENGTH_SHORT, true);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, (int) DisplayUtils.dpToFloatPx(100.0F, context));
            toast.show();
        }
    }

    public void showSuccessToast(String message) {
        Context context = MainActivity.getInstance2();
        if (context != null) {
            Typeface typeface = DeviceHelper.loadTypeface(context, context.getString(2131886478));
            ToastUtils.Settings.getInstance().setTypeface(typeface != null ? typeface : Typeface.DEFAULT).apply();
            Toast toast = ToastUtils.success(context, message, Toast.LENGTH_SHORT, true);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, (int) DisplayUtils.dpToFloatPx(100.0F, context));
            toast.show();
        }
    }

    public void showErrorToast(String message) {
        Context context = MainActivity.getInstance2();
        if (context != null) {
            Typeface typeface = DeviceHelper.loadTypeface(context, context.getString(2131886478));
            ToastUtils.Settings.getInstance().setTypeface(typeface != null ? typeface : Typeface.DEFAULT).apply();
            Toast toast = ToastUtils.error(context, message, Toast.LENGTH_SHORT, true);
            toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, (int) DisplayUtils.dpToFloatPx(100.0F, context));
            toast.show();
        }
    }

    /**
     * If the permit is free and setup is done, the callback runs at once on the calling thread and
     * the permit is returned; if free but not ready, a new thread keeps the permit and runs setup;
     * if taken, a new thread waits for it.
     */
    public void requestContext(ResultCallback callback) {
        if (initLock.tryAcquire()) {
            if (ready) {
                callback.onResult(this);
                initLock.release();
            } else {
                new Thread(() -> initializeThenNotify(callback)).start();
            }
        } else {
            new Thread(() -> waitForInit(callback)).start();
        }
    }

    public void onAddToBasket(ProductOrder item) {
        // An unavailable item shows its own error message, or a generic one when it has none, and
        // changes nothing.
        if (item.isComplete()) {
            int qty = getBasketManager().addProduct(item);
            // A returned quantity of 1 is announced as a new product; any other value as a basket
            // change. ProductChangedEvent follows either way.
            if (qty == 1) {
                MessageBus.instance().publish(new ProductAddedEvent(getContextId()));
            } else {
                MessageBus.instance().publish(new BasketChangedEvent(getContextId()));
            }
            MessageBus.instance().publish(new ProductChangedEvent(getContextId()));
            showSuccessToast(MallcommApplication.getStringRes(2131886684));
        } else {
            String error = item.validationMessage();
            showErrorToast(error != null ? error : MallcommApplication.getStringRes(2131886687));
        }
    }

    public void clearBasket() {
        // Resets the shared basket store and empties the session if there is one; the toast is
        // shown even when there is no session.
        BasketStore.getInstance().reset();
        if (basketManager != null) {
            basketManager.clear();
        }
        showErrorToast(MallcommApplication.getStringRes(2131886686));
    }

    public void addBasketItem(ProductOrder item) {
        getBasketManager().storeProduct(item);
        publishBasketChanged();
    }

    public void addModifier(OrderItem modifier) {
        getBasketManager().addItem(modifier);
        publishBasketChanged();
    }

    /** The basket, its products and its totals changed: the basket screens refresh from these. */
    private void publishBasketChanged() {
        MessageBus.instance().publish(new BasketChangedEvent(getContextId()));
        MessageBus.instance().publish(new ProductChangedEvent(getContextId()));
        MessageBus.instance().publish(getBasketManager().getTotals());
    }

    public void removeBasketItem(ProductOrder item) {
        // Events and the toast follow only when removeProduct reports more than zero.
        if (getBasketManager().removeProduct(item) > 0) {
            MessageBus.instance().publish(new ProductRemovedEvent(getContextId()));
            publishBasketChanged();
            showSuccessToast(MallcommApplication.getStringRes(2131886685));
        }
    }

    public void showContactUs() {
        NavigationController.getInstance().getCurrentTarget().navigateTo(BasketListFragment.newInstance(MallcommApplication.getStringRes(2131886693), getContextId()));
    }

    public void showCheckout() {
        NavigationController.getInstance().getCurrentTarget().navigateTo(OrderCheckoutPayFragment.newInstance(MallcommApplication.getStringRes(R.string.checkout_title), getContextId()));
    }

    public void cacheOrder(Order order) {
        ordersById.put(order.getOrderId(), order);
    }

    public void whenReady(ResultCallback callback) {
        // Fetches the restaurant status and lets checkDeliveryAllowed report through the callback
        // whether ordering can go ahead.
        RestaurantRequests.fetchRestaurantStatus(this).addListener(response -> checkDeliveryAllowed(callback, response));
    }

    public LazyTask loadMenuAsync(boolean refresh, int id) {
        return new LazyTask(() -> loadMenu(refresh, id));
    }

    /**
     * Creates the session lazily, so once this has run setBasketManager always returns false.
     */
    public Session getBasketManager() {
        if (basketManager == null) {
            basketManager = new Session(this);
        }
        return basketManager;
    }

    public LazyTask loadBasketAsync() {
        return new LazyTask(() -> restoreBasket());
    }

    public Order getOrder(String orderId) {
        return (Order) ordersById.get(orderId);
    }

    public LazyTask loadRestaurantAsync(boolean refresh) {
        return new LazyTask(() -> loadMenuWithInfo(refresh));
    }

    public RequestLimit getConfig() {
        return config;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public Currency getCurrency() {
        return currency;
    }

    public ServerRecord getLocation() {
        return location;
    }
}
