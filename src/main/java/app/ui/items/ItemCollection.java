package app.ui.items;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;

/**
 * A row that shows several small items side by side, such as the strip of recent awards. It is the
 * carousel row's model (ItemStreamAdapter CarouselView), and the carousel lists it: its items, in order.
 */
public class ItemCollection extends AbstractList<Object> {
    public Collection items = new ArrayList<>();

    @Override
    public Object get(int index) {
        return new ArrayList<Object>(items).get(index);
    }

    @Override
    public int size() {
        return items.size();
    }
}
