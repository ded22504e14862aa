/*
 * Splits a category list into pages of nine grid cells for a ViewPager. Each page is a GridView
 * tagged by its position and backed by a GridPageAdapter. Taps open the tapped category through
 * MainActivity, and long presses show its name. getPageAdapter later finds page views by their
 * tag.
 */
package app.res;

import app.content.Category;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;

import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.Helpers.MallHelper;
import com.fenvaza.mallcomm.Helpers.NavigationTarget;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.R;

import java.util.Objects;

import java.util.List;

public class GridPagerAdapter extends PagerAdapter {
    /**
     * Shared list read by every page; a null list still yields one page.
     */
    public List<Category> items;
    /**
     * Passed unchanged to each page adapter and its cell binders.
     */
    public Object owner;
    public int columns;

    private String gridTag(int i) {
        // A tag unique to each position, used by getPageAdapter to find that page's grid.
        return "MyGridView" + i;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        viewGroup.removeView((GridView) obj);
    }

    @Override
    public int getCount() {
        if (this.items != null) {
            // For example, 20 categories give ceil(20 / 9) = 3 pages.
            return (int) Math.ceil(((double) this.items.size()) / 9.0d);
        }
        return 1;
    }

    @Override
    public int getItemPosition(Object obj) {
        // Returns the same value for every object, so all pages are judged alike when the data set
        // changes.
        return -2;
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int i) {
        Logger.log("MyPagerAdapter", "instantiateItem position=" + i);
        Context context = viewGroup.getContext();
        View inflate = LayoutInflater.from(context).inflate(R.layout.category_page_layout, (ViewGroup) null);
        final GridView gridView = (GridView) inflate.findViewById(R.id.categoryGridView);
        // A third of the maximum menu width, which the page adapter halves again. For example, 600
        // px gives 200, then 100 for each cell binder.
        int dimensionPixelSize = context.getResources().getDimensionPixelSize(R.dimen.menu_max_width) / 3;
        final GridPageAdapter pageAdapter = new GridPageAdapter(i, this.items, this.owner, dimensionPixelSize);
        gridView.setAdapter(pageAdapter);
        // Lets getPageAdapter find this page's grid.
        gridView.setTag(gridTag(i));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                Logger.log("MyPagerAdapter", "Click");
                try {
                    // Maps the position on the page to the full list; for example, page 1 position
                    // 4 is index 13.
                    int index = (pageAdapter.getPage() * 9) + i;
                    Logger.log("MyPageAdapter", "index: " + index);
                    Category category = (Category) GridPagerAdapter.this.items.get(index);
                    MainActivity activity = MainActivity.getInstance();
                    Objects.requireNonNull(activity);
                    MallHelper.openCategory((Context) activity, category.name, category, new NavigationTarget());
                } catch (Exception e) {
                    // Any failure, such as no MainActivity instance, is printed and the tap is
                    // ignored.
                    e.printStackTrace();
                }
            }
        });
        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long j) {
                Logger.log("MyPagerAdapter", "Long Click");
                int index = (pageAdapter.getPage() * 9) + i;
                Logger.log("MyPageAdapter", "index: " + index);
                Toast.makeText(view.getContext(), GridPagerAdapter.this.items.get(index).name, 1).show();
                // Returning true consumes the long press, so no click follows.
                return true;
            }
        });
        // The GridView itself is the page object, which isViewFromObject and destroyItem rely on.
        viewGroup.addView(gridView, 0);
        return gridView;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    public GridPageAdapter getPageAdapter(ViewGroup container, int position) {
        View findViewWithTag;
        ListAdapter adapter;
        // Returns null when the container, the tagged view or a GridPageAdapter is missing, for
        // example for a page not yet instantiated.
        if (!(container == null || (findViewWithTag = container.findViewWithTag(gridTag(position))) == null || !(findViewWithTag instanceof GridView) || (adapter = ((GridView) findViewWithTag).getAdapter()) == null || !(adapter instanceof GridPageAdapter))) {
            return (GridPageAdapter) adapter;
        }
        return null;
    }
}
