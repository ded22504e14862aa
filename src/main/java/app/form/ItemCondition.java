package app.form;

import app.list.ListItem;

/**
 * A test one list entry must pass to stay visible.
 */
public interface ItemCondition {
    boolean matches(ListItem item);
}
