package app.ui.items;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A row that shows several small items side by side, such as the strip of recent awards.
 */
public class ItemCollection {
    public Collection items = new ArrayList<>();
}
