package app.rewards.items;

import android.view.View;

import java.util.List;

/**
 * The empty state of an award list: its header, a title and message under an icon, and the
 * action rows offered instead of the list.
 */
public class ListViewModel {
    private final ItemSourceModel header;
    private final String title;
    private final String subtitle;
    private final int icon;
    private final List items;

    public ListViewModel(ItemSourceModel header, String title, String subtitle, int icon, List items) {
        this.header = header;
        this.title = title;
        this.subtitle = subtitle;
        this.icon = icon;
        this.items = items;
    }

    public ItemSourceModel getHeader() {
        return header;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getIcon() {
        return icon;
    }

    public List getItems() {
        return items;
    }

    /**
     * A tap on the title runs the first action offered.
     */
    public void onItemClick(View view) {
        for (Object item : items) {
            if (item instanceof ItemModel2) {
                ((ItemModel2) item).onClick(view);
                return;
            }
        }
    }
}
