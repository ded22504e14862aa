package app.form;

import app.filter.ItemFilter;
import app.list.ListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The filter of a list screen: the conditions currently switched on, every one of which an entry
 * must pass. createFilteredRow switches a condition on and createRow switches it off; both hand
 * back this filter so it can be applied at once.
 */
public class RowFactory implements ItemFilter {
    private final List<ItemCondition> conditions = new ArrayList<>();

    public RowFactory createRow(ItemCondition condition) {
        conditions.remove(condition);
        return this;
    }

    public RowFactory createFilteredRow(ItemCondition condition) {
        if (!conditions.contains(condition)) {
            conditions.add(condition);
        }
        return this;
    }

    @Override
    public boolean accepts(ListItem item) {
        for (ItemCondition condition : conditions) {
            if (!condition.matches(item)) {
                return false;
            }
        }
        return true;
    }
}
