package app.json;

import app.parsing.ItemParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The elements of a JSON array, each built by a parser. Elements that are not objects, and those
 * the parser gives back as null, are left out.
 */
public class JsonList<T> implements JsonSerializable {
    private final List<T> items = new ArrayList<>();
    private final JSONArray array;
    private final Indexed parser;

    public JsonList() {
        this(null, (Indexed) null);
    }

    public JsonList(JSONArray array, ItemParser parser) {
        this(array, (index, json) -> parser.parse(json));
    }

    private JsonList(JSONArray array, Indexed parser) {
        this.array = array;
        this.parser = parser;
        refresh();
    }

    /**
     * As the constructor, the parser also being given each element's position.
     */
    public static <T> JsonList<T> indexed(JSONArray array, Indexed parser) {
        return new JsonList<>(array, parser);
    }

    public interface Indexed {
        Object parse(int index, JSONObject json);
    }

    /**
     * Builds the elements again from the array, dropping changes made to the list.
     */
    @SuppressWarnings("unchecked")
    public void refresh() {
        items.clear();
        if (array != null && parser != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.optJSONObject(i);
                Object item = json != null ? parser.parse(i, json) : null;
                if (item != null) {
                    items.add((T) item);
                }
            }
        }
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
