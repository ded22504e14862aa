/*
 * Parses one entry of the order list, finding its OrderingContext from the JSON and caching the
 * order there so getOrder can find it. When no context is found it reports the raw JSON and
 * returns null for that entry.
 */
package app.ordering;

import app.parsing.ItemParser;

import com.fenvaza.mallcomm.MallcommApplication;

import org.json.JSONObject;

import app.orders.Order;

class OrderContextParser implements ItemParser {
    @Override
    public Order parse(JSONObject json) {
        OrderingContext context = Order.findContext(json);
        if (context != null) {
            Order order = new Order(context, json);
            context.cacheOrder(order);
            return order;
        } else {
            MallcommApplication.reportIssue("orders.all - fishForContext Failed", json.toString());
        }
        return null;
    }
}
