package app.json;

import app.parsing.ItemParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The elements of a JSON array, each built by an ItemParser. Elements that are not objects, and
 * those the parser gives back as null, are left out.
 */
public class JsonList<T> implements JsonSerializable {
    private final List<T> items = new ArrayList<>();

    public JsonList() {
    }

    @SuppressWarnings("unchecked")
    public JsonList(JSONArray array, ItemParser parser) {
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.optJSONObject(i);
                Object item = json != null ? parser.parse(json) : null;
                if (item != null) {
                    items.add((T) item);
                }
            }
        }
    }

    /**
     * As the constructor, the parser also being given each element's position.
     */
    @SuppressWarnings("unchecked")
    public static <T> JsonList<T> indexed(JSONArray array, Indexed parser) {
        JsonList<T> list = new JsonList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.optJSONObject(i);
                Object item = json != null ? parser.parse(i, json) : null;
                if (item != null) {
                    list.items.add((T) item);
                }
            }
        }
        return list;
    }

    public interface Indexed {
        Object parse(int index, JSONObject json);
    }

    public List<T> getItems() {
        return items;
    }

    public List<T> items() {
        return items;
    }

    public int size() {
        return items.size();
    }

    /**
     * The first element the predicate accepts, or null.
     */
    public T find(Predicate<Object> predicate) {
        for (T item : items) {
            if (predicate.test(item)) {
                return item;
            }
        }
        return null;
    }

    public void sort(Comparator<? super T> comparator) {
        items.sort(comparator);
    }

    /**
     * Each element writes itself when it can; others are put as they are.
     */
    @Override
    public JSONArray toJson() {
        JSONArray array = new JSONArray();
        for (T item : items) {
            array.put(item instanceof JsonSerializable ? ((JsonSerializable) item).toJson() : item);
        }
        return array;
    }
}
