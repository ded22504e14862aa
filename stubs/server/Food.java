/*
 * Part of the local stand-in for the app's server (see LocalServer). The food-ordering service
 * (its own base URL, app/ordering/OrderingRequests): restaurants and their menus from data.json,
 * each user's basket per restaurant, orders made from a basket, their status, and the one PUT
 * that updates an order's totals (and, for a basket made on the device, its restaurant and lines).
 * Paying is outside: orders stay unpaid.
 */
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static server.Json.copy;
import static server.Json.list;
import static server.Json.num;
import static server.Json.obj;
import static server.Json.of;
import static server.Json.str;

public class Food {

    private final Api api;

    public Food(Api api) {
        this.api = api;
    }

    Map<String, Object> restaurant(long localId) {
        for (Object row : api.table("restaurants")) {
            if (num(obj(row).get("localid")) == localId || num(obj(row).get("id")) == localId) {
                return obj(row);
            }
        }
        throw new Api.ApiError(404, "This restaurant does not take orders.");
    }

    Map<String, Object> basket(long profileId, long localId) {
        for (Object row : api.table("baskets")) {
            Map<String, Object> basket = obj(row);
            if (num(basket.get("profileid")) == profileId && num(basket.get("localid")) == localId && num(basket.get("closed")) == 0) {
                return basket;
            }
        }
        Map<String, Object> basket = of("uuid", UUID.randomUUID().toString(), "profileid", profileId, "localid", localId,
                "editable", true, "closed", 0L, "items", new ArrayList<>(), "createddate", Api.now());
        api.table("baskets").add(basket);
        return basket;
    }

    Map<String, Object> basketByUuid(String uuid, long profileId) {
        for (Object row : api.table("baskets")) {
            Map<String, Object> basket = obj(row);
            if (str(basket.get("uuid")).equals(uuid) && num(basket.get("profileid")) == profileId) {
                return basket;
            }
        }
        // A basket made on the device: its restaurant and lines come with the update of the order made from it.
        Map<String, Object> basket = of("uuid", uuid, "profileid", profileId, "localid", 0L, "editable", true, "closed", 0L,
                "items", new ArrayList<>(), "createddate", Api.now(), "device", true);
        api.table("baskets").add(basket);
        return basket;
    }

    Map<String, Object> order(String idOrNumber, long profileId) {
        for (Object row : api.table("orders")) {
            Map<String, Object> order = obj(row);
            if ((str(order.get("id")).equals(idOrNumber) || str(order.get("order_number")).equals(idOrNumber))
                    && num(order.get("profileid")) == profileId) {
                return order;
            }
        }
        throw new Api.ApiError(404, "This order does not exist.");
    }

    /** The price of one product line: the price matrix entry of its product and chosen dimension value. */
    double price(Map<String, Object> restaurant, long productId, long dimension) {
        double found = 0;
        for (Object category : list(obj(restaurant.get("mall")).get("categories"))) {
            for (Object product : list(obj(category).get("products"))) {
                for (Object row : list(obj(product).get("priceMatrix"))) {
                    Map<String, Object> entry = obj(row);
                    if (num(entry.get("product_id")) == productId && (dimension == 0 || num(entry.get("dimension1_id")) == dimension)) {
                        Object value = obj(entry.get("price")).get("value");
                        found = value instanceof Number ? ((Number) value).doubleValue() : 0;
                        if (dimension != 0) return found;
                    }
                }
            }
        }
        return found;
    }

    Map<String, Object> newOrder(Map<String, Object> basket) {
        Map<String, Object> restaurant = basket.containsKey("device") ? of("id", 0L, "mall", of("categories", List.of())) : restaurant(num(basket.get("localid")));
        double subtotal = 0;
        List<Object> lines = new ArrayList<>();
        for (Object row : list(basket.get("items"))) {
            Map<String, Object> line = obj(copy(row));
            long dimension = 0;
            for (Object value : list(line.get("dimensions"))) {
                dimension = value instanceof Map ? num(obj(value).get("id")) : num(value);
            }
            double each = price(restaurant, num(line.get("product")), dimension);
            line.put("price", each);
            subtotal += each * Math.max(1, num(line.get("quantity")));
            lines.add(line);
        }
        long id = api.nextId("orders");
        Map<String, Object> order = of("id", id, "order_number", String.format("FO-%05d", id),
                "profileid", basket.get("profileid"), "localid", basket.get("localid"), "session", basket.get("uuid"),
                "restaurant", of("id", restaurant.get("id"), "name", obj(restaurant.get("mall")).get("name")),
                "items", lines, "subtotal", subtotal, "total", subtotal, "status", "awaiting_payment",
                "paid", false, "payment_status", "unpaid", "createddate", Api.now(), "modifieddate", Api.now(),
                "events", new ArrayList<>(List.of(of("status", "awaiting_payment", "at", Api.now()))));
        api.table("orders").add(order);
        basket.put("editable", false);
        return order;
    }

    public Object handle(String method, String path, Api.Call call, String body) {
        Map<String, Object> profile = api.user(call);
        long profileId = num(profile.get("id"));
        String[] parts = path.split("/");
        if (parts.length >= 2 && parts[0].equals("restaurant")) {
            Map<String, Object> restaurant = restaurant(num(parts[1]));
            if (parts.length == 3 && parts[2].equals("status")) {
                return copy(restaurant.get("status"));
            }
            Map<String, Object> mall = obj(copy(restaurant.get("mall")));
            mall.put("status", copy(restaurant.get("status")));
            return mall;
        }
        if (parts.length == 2 && parts[0].equals("basket")) {
            Map<String, Object> basket = obj(copy(basket(profileId, num(parts[1]))));
            basket.remove("profileid");
            return basket;
        }
        if (parts[0].equals("order")) {
            if (parts.length == 1) {
                List<Object> orders = new ArrayList<>();
                for (Object row : api.table("orders")) {
                    if (num(obj(row).get("profileid")) == profileId) orders.add(copy(row));
                }
                return orders;
            }
            if (parts.length == 3 && parts[1].equals("basket")) {
                Map<String, Object> basket = basketByUuid(parts[2], profileId);
                for (Object row : api.table("orders")) {
                    if (str(obj(row).get("session")).equals(parts[2])) return copy(row);
                }
                if (list(basket.get("items")).isEmpty() && !basket.containsKey("device")) {
                    throw new Api.ApiError(404, "No order has been made from this basket.");
                }
                return copy(newOrder(basket));
            }
            Map<String, Object> order = order(parts[1], profileId);
            if (parts.length == 3 && parts[2].equals("status")) {
                List<Object> events = list(order.get("events"));
                Map<String, Object> last = events.isEmpty() ? of() : obj(events.get(events.size() - 1));
                return of("order_id", order.get("id"), "status", order.get("status"), "updated_at", last.get("at"), "events", copy(events));
            }
            if (parts.length == 3 && parts[2].equals("dispute")) {
                Map<String, Object> view = obj(copy(order));
                view.putIfAbsent("dispute", null);
                return view;
            }
            if (parts.length == 2 && method.equals("PUT")) {
                Map<String, Object> update = body == null || body.isEmpty() ? new LinkedHashMap<>() : Json.parseObject(body);
                if (!"awaiting_payment".equals(order.get("status"))) {
                    throw new Api.ApiError(409, "This order can no longer be changed.");
                }
                if (update.containsKey("localid")) {
                    Map<String, Object> restaurant = restaurant(num(update.get("localid")));
                    order.put("restaurant", of("id", restaurant.get("id"), "name", obj(restaurant.get("mall")).get("name")));
                }
                for (Map.Entry<String, Object> entry : update.entrySet()) {
                    if (!List.of("id", "order_number", "profileid", "status", "paid", "payment_status", "events").contains(entry.getKey())) {
                        order.put(entry.getKey(), entry.getValue());
                    }
                }
                order.put("modifieddate", Api.now());
                return copy(order);
            }
            if (parts.length == 2) {
                return copy(order);
            }
        }
        throw new Api.ApiError(404, "Unknown food-ordering call " + path);
    }
}
