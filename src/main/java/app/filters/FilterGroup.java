package app.filters;

import app.form.FormattedTextModel;
import app.form.ItemCondition;
import app.list.ListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A set of filter options shown as tabs, and the tags of the option chosen last. Subclasses decide
 * in accept which rows the chosen tags let through.
 */
public abstract class FilterGroup<T> {
    /**
     * The options in the order they were added, which is the order of the tabs.
     */
    public final List items = new ArrayList<>();
    private final List<String> tags = new ArrayList<>();
    private final ItemCondition condition = this::accept;

    public abstract boolean accept(ListItem item);

    public void add(FormattedTextModel option) {
        items.add(option);
    }

    public List<String> getTags() {
        return tags;
    }

    /**
     * The position of the option with this key, or 0 (the first tab) when none has it.
     */
    public int selectedIndex(String key) {
        for (int i = 0; i < items.size(); i++) {
            String optionKey = ((FormattedTextModel) items.get(i)).getKey();
            if (key == null ? optionKey == null : key.equals(optionKey)) {
                return i;
            }
        }
        return 0;
    }

    public State state() {
        return new State();
    }

    /**
     * Changes which option the group filters by.
     */
    public class State {
        /**
         * Makes the tag the group's only tag, and gives the condition that filters by it.
         */
        public ItemCondition filter(String tag) {
            tags.clear();
            tags.add(tag);
            return condition;
        }
    }
}
