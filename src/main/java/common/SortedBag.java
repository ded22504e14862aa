package common;

import app.json.JsonSerializable;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.Predicate;

import org.json.JSONArray;

/**
 * Items kept in the order of a comparator; equal items keep the order they were added in.
 */
public class SortedBag {
    private final Comparator comparator;
    private final List items = new ArrayList();

    public SortedBag(Comparator comparator) {
        this.comparator = comparator;
    }

    /**
     * Each element of the array is parsed; a null result is left out.
     */
    public SortedBag(Comparator comparator, JSONArray array, Function<Object, Object> parser) {
        this(comparator, array, (i, e) -> parser.apply(e));
    }

    /**
     * As above, the parser also being given the element's position.
     */
    public SortedBag(Comparator comparator, JSONArray array, BiFunction<Integer, Object, Object> parser) {
        this(comparator);
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                Object item = parser.apply(i, array.opt(i));
                if (item != null) {
                    add(item);
                }
            }
        }
    }

    public void add(Object item) {
        int at = items.size();
        while (at > 0 && comparator.compare(items.get(at - 1), item) > 0) {
            at--;
        }
        items.add(at, item);
    }

    public boolean remove(Object item) {
        return items.remove(item);
    }

    /**
     * Puts the new item in place of the old one, at the new item's sorted position.
     */
    public void replace(Object oldItem, Object newItem) {
        items.remove(oldItem);
        add(newItem);
    }

    public Object find(Predicate<Object> predicate) {
        for (Object item : items) {
            if (predicate.test(item)) {
                return item;
            }
        }
        return null;
    }

    public List filter(Predicate<Object> predicate) {
        List result = new ArrayList();
        for (Object item : items) {
            if (predicate.test(item)) {
                result.add(item);
            }
        }
        return result;
    }

    public List getItems() {
        return items;
    }

    public JSONArray toJson() {
        JSONArray array = new JSONArray();
        for (Object item : items) {
            array.put(item instanceof JsonSerializable ? ((JsonSerializable) item).toJson() : item);
        }
        return array;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SortedBag && items.equals(((SortedBag) o).items);
    }

    @Override
    public int hashCode() {
        return items.hashCode();
    }
}
