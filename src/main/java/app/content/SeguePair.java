/*
 * Groups two actions into one row, wrapping each in its own SegueItem with the same navigator and
 * the same event or product; the row's view type comes from the primary action.
 */
package app.content;

import app.menu.ItemInfo;

import app.core.ListRow;

import com.fenvaza.mallcomm.Helpers.NavigationTarget;

public class SeguePair implements ListRow {
    public final SegueItem primary;
    public final SegueItem secondary;

    public SeguePair(NavigationTarget navigator, app.content.ContentItem event, ItemInfo primary, ItemInfo secondary) {
        this.primary = new SegueItem(navigator, event, primary);
        this.secondary = new SegueItem(navigator, event, secondary);
    }

    public SeguePair(NavigationTarget navigator, app.content.StoreWithConfigs product, ItemInfo primary, ItemInfo secondary) {
        this.primary = new SegueItem(navigator, product, primary);
        this.secondary = new SegueItem(navigator, product, secondary);
    }

    /**
     * The secondary action's view type is not consulted.
     */
    @Override
    public int getViewType() {
        return primary.getViewType();
    }

    public SegueItem getPrimary() {
        return primary;
    }

    public SegueItem getSecondary() {
        return secondary;
    }
}
