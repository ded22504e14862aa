/*
 * Builds lazy HTTP requests against the food ordering endpoint: each public factory picks a path,
 * method, body, cache flag and parser, and returns a LazyTask whose work runs only when the task
 * does. executeRequest builds the URL through MallHelper, fetches JSON via fetchJsonTimed, applies
 * the parser with ResponseHandler and returns that same response, from which OrderingContext
 * reads the parsed object through getResult. The nested classes group the requests for the
 * restaurant, the basket and orders; every request binds its parsed objects to the OrderingContext
 * passed in, except the order list.
 */
package app.ordering;

import app.json.JsonList;
import app.parse.ResponseParser;
import app.parse.ResponseHandler;

import app.net.HttpMethod;
import app.net.UrlPath;
import app.order.Session;
import app.catalog.Mall;
import app.query.QueryParam;
import app.status.RestaurantStatus;

import com.fenvaza.mallcomm.Helpers.JsonUtils;
import com.fenvaza.mallcomm.Helpers.MallHelper;

import app.network.ApiResponse;
import tasks.LazyTask;

import org.json.JSONObject;

import app.orders.Order;
import app.history.OrderLineEvent;
import app.orders.OrderUpdate;

public abstract class OrderingRequests {

    /**
     * Forwards to createRequest; the array is passed straight through as its varargs parameter.
     */
    static LazyTask buildRequest(ResponseParser handler, HttpMethod method, JSONObject body, boolean useCache, UrlPath path, QueryParam[] params) {
        return createRequest(handler, method, body, useCache, path, params);
    }

    private static LazyTask createRequest(ResponseParser handler, HttpMethod method, JSONObject body, boolean useCache, UrlPath path, QueryParam... params) {
        // All arguments are captured now, and nothing is sent until the task is run.
        return new LazyTask(() -> executeRequest(path, params, method, body, useCache, handler));
    }

    private static ApiResponse executeRequest(UrlPath path, QueryParam[] params, HttpMethod method, JSONObject body, boolean useCache, ResponseParser handler) {
        ApiResponse response = JsonUtils.fetchJsonTimed(new MallHelper().buildUrlWithParams(MallHelper.EndpointType.FoodOrdering, path, params), method, body, useCache);
        // The parser is applied to this response, which is returned as is rather than replaced by
        // the parsed value.
        ResponseHandler.bind(response, handler);
        return response;
    }

    public static abstract class RestaurantRequests {

        private static Mall parseRestaurant(OrderingContext context, ApiResponse response) {
            return new Mall(context, response.getObject());
        }

        public static LazyTask fetchRestaurant(OrderingContext context) {
            // GET restaurant/<id> with the cache flag set; the parsed Mall is bound to the given
            // context.
            return OrderingRequests.buildRequest(ResponseHandler.of(response -> parseRestaurant(context, response)), HttpMethod.GET, null, true, UrlPath.join("restaurant", context.getContextId()),
                    new QueryParam[0]);
        }

        public static LazyTask fetchRestaurantStatus(OrderingContext context) {
            // GET restaurant/<id>/status, parsed by the RestaurantStatus constructor.
            return OrderingRequests.buildRequest(ResponseHandler.of(RestaurantStatus::new), HttpMethod.GET, null, true, UrlPath.join("restaurant", context.getContextId(), "status"),
                    new QueryParam[0]);
        }
    }

    public static abstract class BasketRequests {

        private static Session parseBasket(OrderingContext context, ApiResponse response) {
            return new Session(context, response.getObject());
        }

        public static LazyTask fetchBasket(OrderingContext context) {
            // GET basket/<id>; the parsed Session is bound to the context, as restoreBasket in
            // OrderingContext expects.
            return OrderingRequests.buildRequest(ResponseHandler.of(response -> parseBasket(context, response)), HttpMethod.GET, null, true, UrlPath.join("basket", context.getContextId()),
                    new QueryParam[0]);
        }
    }

    public static abstract class OrderRequests {

        public static LazyTask fetchOrders() {
            // GET order with no context: OrderContextParser finds a context for each entry from
            // its JSON.
            return OrderingRequests.buildRequest(ResponseHandler.of(response -> parseOrders(response)), HttpMethod.GET, null, true, UrlPath.join("order"),
                    new QueryParam[0]);
        }

        public static LazyTask fetchDispute(OrderingContext context, String orderId) {
            // Parses the dispute response as an Order bound to the given context.
            return OrderingRequests.buildRequest(ResponseHandler.of(response -> parseOrder(context, response)), HttpMethod.GET, null, true, UrlPath.join("order", orderId, "dispute"),
                    new QueryParam[0]);
        }

        private static JsonList parseOrders(ApiResponse response) {
            return new JsonList(response.getArray(), new OrderContextParser());
        }

        private static Order parseOrder(OrderingContext context, ApiResponse response) {
            return new Order(context, response.getObject());
        }

        /**
         * parseOrder, parseOrderByNumber, parseOrderByStatus and parseOrderSummary build an Order
         * the same way; they differ only in which request uses them.
         */
        private static Order parseOrderByNumber(OrderingContext context, ApiResponse response) {
            return new Order(context, response.getObject());
        }

        private static Order parseOrderByStatus(OrderingContext context, ApiResponse response) {
            return new Order(context, response.getObject());
        }

        /**
         * The order id comes from the caller, not from the response.
         */
        private static OrderLineEvent parseOrderStatus(String orderId, ApiResponse response) {
            return new OrderLineEvent(orderId, response.getObject());
        }

        private static Order parseOrderSummary(OrderingContext context, ApiResponse response) {
            return new Order(context, response.getObject());
        }

        public static LazyTask fetchOrder(OrderingContext context, String orderNumber) {
            return OrderingRequests.buildRequest(ResponseHandler.of(response -> parseOrderByNumber(context, response)), HttpMethod.GET, null, true, UrlPath.join("order", orderNumber),
                    new QueryParam[0]);
        }

        public static LazyTask fetchOrderBasket(OrderingContext context, Session session) {
            // Finds the order behind a basket through the session's uuid under order/basket.
            return OrderingRequests.buildRequest(ResponseHandler.of(response -> parseOrderByStatus(context, response)), HttpMethod.GET, null, true, UrlPath.join("order", "basket", session.getUuid()),
                    new QueryParam[0]);
        }

        public static LazyTask fetchOrderStatus(String orderId) {
            return OrderingRequests.buildRequest(ResponseHandler.of(response -> parseOrderStatus(orderId, response)), HttpMethod.GET, null, true, UrlPath.join("order", orderId, "status"),
                    new QueryParam[0]);
        }

        /**
         * Sends the order of the session to the payments service, whose answer (the payment state)
         * is read as the order.
         */
        public static LazyTask submitPayment(OrderingContext context, Session session, Order order) {
            return new LazyTask(() -> executePayment(context, session, order));
        }

        private static ApiResponse executePayment(OrderingContext context, Session session, Order order) {
            QueryParam[] params = { QueryParam.ofString("session", session.getUuid()) };
            ApiResponse response = JsonUtils.fetchJsonTimed(new MallHelper().buildUrlWithParams(MallHelper.EndpointType.Payments, UrlPath.join("order", order.getOrderId()), params), HttpMethod.GET, null, false);
            ResponseHandler.bind(response, r -> parseOrderSummary(context, r));
            return response;
        }

        public static LazyTask updateOrder(OrderingContext context, Session session, Order order) {
            // The only PUT, the only request with a body and the only one passing false as the
            // cache flag: the session totals, turned into an OrderUpdate, are sent as JSON to
            // order/<orderId>.
            OrderUpdate totals = session.getTotals().toUpdate();
            return OrderingRequests.buildRequest(ResponseHandler.of(response -> parseOrderSummary(context, response)), HttpMethod.PUT, totals.toJson(), false, UrlPath.join("order", order.getOrderId()),
                    new QueryParam[0]);
        }
    }
}
