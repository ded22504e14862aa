package app.form;

import java.util.ArrayList;
import java.util.List;

/**
 * A set of filter options and the values chosen among them. Subclasses decide in matches which
 * entries the chosen values let through; the filter itself is the condition a list applies.
 */
public abstract class ItemFilter implements ItemCondition {
    /**
     * The options in the order they were added, which is the order they are shown in.
     */
    public final List items = new ArrayList<>();
    private final List<String> values = new ArrayList<>();

    public void add(FormattedTextModel option) {
        items.add(option);
    }

    public List values() {
        return values;
    }

    public ItemFilter getFilter() {
        return this;
    }

    /**
     * Makes the value the only one chosen (none for null), marks the option that has it, and
     * gives the condition that filters by it.
     */
    public ItemCondition conditionFor(String value) {
        values.clear();
        if (value != null) {
            values.add(value);
        }
        for (Object item : items) {
            FormattedTextModel option = (FormattedTextModel) item;
            option.setChecked(value != null && value.equals(option.getKey()));
        }
        return this;
    }
}
