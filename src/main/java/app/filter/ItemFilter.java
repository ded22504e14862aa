package app.filter;

import app.list.ListItem;

/**
 * Decides which entries of a list stay visible.
 */
public interface ItemFilter {
    boolean accepts(ListItem item);
}
