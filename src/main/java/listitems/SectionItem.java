/*
 * Public-field group of items whose IntSource value is its view type.
 */
package listitems;

import app.util.IntSource;

import java.util.Collection;

public class SectionItem implements IntSource {
    public int viewType;
    public Collection items;

    @Override
    public int value() {
        return viewType;
    }
}
