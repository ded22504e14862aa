package app.core;

/**
 * A list entry that a search text and the selected filter values can hide.
 */
public interface Filterable {

    /**
     * Whether the entry matches a search text; a null text matches everything.
     */
    boolean contains(String value);

    /**
     * Whether the entry belongs under one selected filter value.
     */
    boolean matchesValue(String filter);
}
