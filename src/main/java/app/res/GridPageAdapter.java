/*
 * Adapter for one page of a category grid. It takes up to nine categories from a shared list by
 * page number and binds each one to an inflated cell view.
 */
package app.res;

import app.content.Category;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.fenvaza.mallcomm.Helpers.TabItemBinder;
import com.fenvaza.mallcomm.R;

import java.util.List;

public class GridPageAdapter extends BaseAdapter {
    private final int columns;
    private TabItemBinder[] items;
    private final Object owner;
    private final int page;

    public GridPageAdapter(int i, List<Category> list, Object obj, int availableWidth) {
        this.page = i;
        // Half of the given width, passed to each cell binder.
        this.columns = availableWidth / 2;
        this.owner = obj;
        int i2 = 9;
        if (list != null) {
            // nine items per page; the last page holds the remainder
            if (list.size() < (i + 1) * 9) {
                // For example, with 20 categories page 0 takes indexes 0 to 8, and page 2 gets 20
                // - 18 = 2 items, indexes 18 and 19.
                i2 = list.size() - (i * 9);
            }
            // With a null list no array is made and getCount returns 0.
            this.items = new TabItemBinder[i2];
            for (int i3 = 0; i3 < i2; i3++) {
                int i4 = (i * 9) + i3;
                // Each binder keeps the category's index in the full list.
                this.items[i3] = new TabItemBinder(i4, (Category) list.get(i4));
            }
        }
    }

    public int getPage() {
        return this.page;
    }

    @Override
    public int getCount() {
        TabItemBinder[] tabItemBinderArr = this.items;
        if (tabItemBinderArr == null) {
            return 0;
        }
        return tabItemBinderArr.length;
    }

    @Override
    public Object getItem(int position) {
        TabItemBinder[] tabItemBinderArr = this.items;
        if (tabItemBinderArr == null) {
            return null;
        }
        return tabItemBinderArr[position];
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (!(convertView instanceof LinearLayout)) {
            // Views that are not LinearLayouts are not reused; a new cell is inflated instead.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_item_view, (ViewGroup) null);
        }
        this.items[position].bindView(convertView, this.columns, this.owner);
        return convertView;
    }
}
