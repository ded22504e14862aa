package tabbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.menu.TabBar;
import app.menu.TabItem;

import com.fenvaza.mallcomm.R;
import com.fenvaza.mallcomm.TabBar.TabBarItemView;

/**
 * The bottom tab bar: one TabBarItemView for each tab of a TabBar, side by side in equal widths,
 * with one of them selected. A listener may veto a change and hears of every change, with whether
 * the user made it.
 */
public class TabBarView extends LinearLayout {

    public interface TabListener {
        boolean shouldSelect(int index, int previous, TabItem item);

        void onTabChanged(int index, int previous, TabItem item, boolean fromUser);

        boolean shouldDeselect(int index, int previous, TabItem item);
    }

    private TabBar tabBar;
    private TabListener listener;
    private int selectedIndex = -1;

    public TabBarView(Context context) {
        this(context, null);
    }

    public TabBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnTabListener(TabListener listener) {
        this.listener = listener;
    }

    public void setTabBar(TabBar tabBar) {
        this.tabBar = tabBar;
        reloadTabs();
    }

    public int getTabCount() {
        return getChildCount();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Builds the tab views again from the tab bar; the tab the bar marks as selected (by its
     * index) is selected, else the first. The listener is not called.
     */
    public void reloadTabs() {
        removeAllViews();
        selectedIndex = -1;
        if (tabBar == null) {
            return;
        }
        int height = getResources().getDimensionPixelSize(R.dimen.bottombar_height);
        for (int i = 0; i < tabBar.tabCount(); i++) {
            TabBarItemView itemView = new TabBarItemView(getContext(), null);
            addView(itemView, new LayoutParams(0, height, 1f));
            itemView.bind(this, tabBar.getTab(i));
            if (tabBar.getTab(i).index == tabBar.getSelectedTab()) {
                selectedIndex = i;
            }
        }
        if (selectedIndex < 0 && getChildCount() > 0) {
            selectedIndex = 0;
        }
        updateItemViews(false);
    }

    /**
     * Redraws the badges of every tab.
     */
    public void refreshTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            ((TabBarItemView) getChildAt(i)).refreshBadge();
        }
    }

    /**
     * Selects the tab with this id (a tab view's click).
     */
    public void selectTab(int id, boolean fromUser) {
        for (int i = 0; i < getChildCount(); i++) {
            if (tabBar.getTab(i).id == id) {
                setSelectedIndex(i, fromUser);
                return;
            }
        }
    }

    public void setSelectedIndex(int index, boolean fromUser) {
        if (tabBar == null || index < 0 || index >= getChildCount()) {
            return;
        }
        int previous = selectedIndex;
        TabItem item = tabBar.getTab(index);
        if (listener != null) {
            if (!listener.shouldSelect(index, previous, item)) {
                return;
            }
            if (previous >= 0 && previous != index && !listener.shouldDeselect(previous, index, tabBar.getTab(previous))) {
                return;
            }
        }
        selectedIndex = index;
        updateItemViews(fromUser);
        if (listener != null) {
            listener.onTabChanged(index, previous, item, fromUser);
        }
    }

    private void updateItemViews(boolean animate) {
        int selectedId = selectedIndex >= 0 ? tabBar.getTab(selectedIndex).id : -1;
        for (int i = 0; i < getChildCount(); i++) {
            ((TabBarItemView) getChildAt(i)).updateSelection(selectedId, animate);
        }
    }
}
