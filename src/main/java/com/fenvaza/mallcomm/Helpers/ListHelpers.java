/*
 * The list methods each walk the items once, in order, and return a new list or one item. filter,
 * find and takeMatching hold the loops, and the other list methods build on them. A null predicate
 * or mapper throws only once there is an item to give it.
 */
package com.fenvaza.mallcomm.Helpers;

import java.util.ArrayList;
import java.util.List;

import collect.Collectable;

/**
 * Small list operations with a mapper and a predicate. Null lists count as empty.
 */
public abstract class ListHelpers {

    public interface ItemMapper<T, R> {
        R apply(T item);
    }

    public interface ItemPredicate<T> {
        boolean get(T item);
    }

    public static <T> List<T> filter(Iterable<T> items, ItemPredicate<? super T> predicate) {
        List<T> result = new ArrayList<>();
        if (items != null) {
            for (T item : items) {
                // Order and duplicates of the accepted items are kept.
                if (predicate.get(item)) {
                    result.add(item);
                }
            }
        }
        return result;
    }

    /**
     * Null both when nothing matches and when the items are null.
     */
    public static <T> T find(Iterable<T> items, ItemPredicate<? super T> predicate) {
        if (items != null) {
            for (T item : items) {
                if (predicate.get(item)) {
                    return item;
                }
            }
        }
        return null;
    }

    public static <T> T findFirst(Iterable<T> items, ItemPredicate<? super T> predicate) {
        return find(items, predicate);
    }

    public static <T> boolean any(Iterable<T> items, ItemPredicate<? super T> predicate) {
        // A match that is itself null looks like no match here: for a list [null] and a predicate
        // accepting null, the result is false.
        return find(items, predicate) != null;
    }

    /**
     * Maps each item, then keeps the mapped values that are not null and the predicate accepts.
     */
    public static <T, R> List<R> collectMatching(Iterable<T> items, ItemMapper<? super T, R> mapper, ItemPredicate<? super R> predicate) {
        // Long.MAX_VALUE is a cap that result.size() never reaches, so every item is mapped.
        return takeMatching(items, Long.MAX_VALUE, mapper, predicate);
    }

    /**
     * The same over the entries a list holder hands over.
     */
    public static <R> List<R> collectMatching(Collectable source, ItemMapper<Object, R> mapper, ItemPredicate<? super R> predicate) {
        List<Object> items = new ArrayList<>();
        if (source != null) {
            // The holder pushes its entries through the callback into a plain list, which then
            // goes through the same mapping and filtering.
            source.collectItems(items::add);
        }
        return collectMatching(items, mapper, predicate);
    }

    public static <T, R> List<R> mapAndFilter(Iterable<T> items, ItemMapper<? super T, R> mapper, ItemPredicate<? super R> predicate) {
        return collectMatching(items, mapper, predicate);
    }

    /**
     * Like collectMatching, stopping after max values.
     */
    public static <T, R> List<R> takeMatching(Iterable<T> items, long max, ItemMapper<? super T, R> mapper, ItemPredicate<? super R> predicate) {
        List<R> result = new ArrayList<>();
        if (items != null) {
            for (T item : items) {
                // The check comes before mapping, so items after the cap are never mapped. With
                // max 2 and a, b, c all passing, the mapper runs for a and b, then c breaks the
                // loop; max 0 maps nothing.
                if (result.size() >= max) {
                    break;
                }
                R value = mapper.apply(item);
                // Null mapped values are dropped before the predicate, so the predicate never sees
                // null.
                if (value != null && predicate.get(value)) {
                    result.add(value);
                }
            }
        }
        return result;
    }

    /**
     * Keeps the items the predicate accepts, then maps them.
     */
    public static <T, R> List<R> filterMap(Iterable<T> items, ItemPredicate<? super T> predicate, ItemMapper<? super T, R> mapper) {
        List<R> result = new ArrayList<>();
        for (T item : filter(items, predicate)) {
            // Unlike collectMatching, a null from the mapper is kept.
            result.add(mapper.apply(item));
        }
        return result;
    }

    /**
     * The first max items; a limit of zero or less keeps them all.
     */
    public static <T> List<T> limit(List<T> items, int max) {
        if (items == null) {
            return new ArrayList<>();
        }
        if (max <= 0) {
            return new ArrayList<>(items);
        }
        // subList is a view of the list, so it is copied. With 5 items, max 3 keeps the first 3,
        // and max 10 is cut to 5 by the min.
        return new ArrayList<>(items.subList(0, Math.max(0, Math.min(max, items.size()))));
    }

    public static boolean sameValue(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
