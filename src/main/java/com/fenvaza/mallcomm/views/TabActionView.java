/*
 * A TabLayout whose tabs come from a list of label/value pairs, reporting selections through a
 * TabItem callback. setup builds a ViewPager whose adapter only counts the pairs and titles each
 * page with its label. It attaches the layout to that pager and adds a listener that records the
 * selected index and passes the index, label and value to the callback. Finally it reselects the
 * stored tab. The static apply methods simply forward to the matching setters.
 */
package com.fenvaza.mallcomm.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.PagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.fenvaza.mallcomm.MallcommApplication;

import java.util.List;

public class TabActionView extends TabLayout {
    public interface TabItem {
        void onTabSelected(int tabIndex, String tabLabel, String tabValue);
    }

    /**
     * Kept across setup calls, so a new list reopens the same index; the tab listener updates it
     * as well.
     */
    private int selectedTab = 0;
    private TabItem selectionCallback;
    private List labelValues;

    public TabActionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public static void setTabs(TabActionView view, List list) { applyLabelValues(view, list); }
    public static void setCount(TabActionView view, int tabIndex) { applySelectedTab(view, tabIndex); }
    public static void setSelectedTab(TabActionView view, TabItem callback) { applySelectionCallback(view, callback); }

    public static void applyLabelValues(TabActionView view, List list) {
        view.setLabelValues(list);
    }

    public static void applySelectedTab(TabActionView view, int tabIndex) {
        view.setSelectedTab(tabIndex);
    }

    public static void applySelectionCallback(TabActionView view, TabItem callback) {
        view.setSelectionCallback(callback);
    }

    public List<Pair<String, String>> getLabelValues() {
        return labelValues;
    }

    public int getSelectedTab() {
        return selectedTab;
    }

    public TabItem getSelectionCallback() {
        return selectionCallback;
    }

    public void setLabelValues(List<Pair<String,String>> labelValues) {
        setup(labelValues);
    }

    public void setSelectedTab(int selectedTab) {
        // Only a changed index reaches getTabAt and select; when getTabAt returns null, only the field changes.
        if (this.selectedTab != selectedTab) {
            this.selectedTab = selectedTab;
            TabLayout.Tab tab = this.getTabAt(this.selectedTab);
            if (tab != null) {
                tab.select();
            }
        }
    }

    public void setSelectionCallback(TabItem selectionCallback) {
        this.selectionCallback = selectionCallback;
    }

    @SuppressWarnings("unchecked")
    public void setup(final List<Pair<String, String>> labels) {
        // The same list instance or a null list returns early, so rebinding the same list does
        // nothing; a new list gets a fresh pager and listener.
        if (labelValues == labels || labels == null) {
            return;
        }
        labelValues = (List)labels;
        ViewPager pager = new ViewPager(this.getContext());
        // In the adapter, getCount returns the pair count, getPageTitle returns a pair's label as the page title, instantiateItem
        // returns the position as the page object, and isViewFromObject accepts any Integer, so no page views are
        // ever created.
        pager.setAdapter(new PagerAdapter() {
            public void destroyItem(ViewGroup container, int position, Object object) {
            }

            public int getCount() {
                return labels.size();
            }

            public CharSequence getPageTitle(int position) {
                return (CharSequence)((Pair)labels.get(position)).first;
            }

            public Object instantiateItem(ViewGroup container, int position) {
                return position;
            }

            public boolean isViewFromObject(@NonNull View view, @NonNull Object objectStore) {
                return objectStore instanceof Integer;
            }
        });
        // The listener of an earlier list goes, so only this list's labels reach the callback.
        this.clearOnTabSelectedListeners();
        this.setupWithViewPager(pager);
        this.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            public void onTabReselected(TabLayout.Tab tab) {
            }

            public void onTabUnselected(TabLayout.Tab tab) {
            }

            // Looks up the label and value in the list captured at setup; any exception, such as
            // an index with no pair, is reported instead of thrown.
            public void onTabSelected(TabLayout.Tab tab) {
                try {
                    selectedTab = tab.getPosition();
                    if (selectionCallback != null) {
                        selectionCallback.onTabSelected(selectedTab, (String)((Pair)labels.get(selectedTab)).first, (String)((Pair)labels.get(selectedTab)).second);
                    }
                } catch (Exception e) {
                    MallcommApplication.reportException(e);
                }
            }
        });
        // Once wiring is done, the stored selectedTab is applied to the new tabs.
        TabLayout.Tab tab = this.getTabAt(this.selectedTab);
        if (tab != null) {
            tab.select();
        }
    }

    public TabActionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
