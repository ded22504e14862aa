/*
 * Shows the categories that match the search text as a row of fixed-width buttons. setContent
 * replaces the list with CategoryManager matches sorted by name, or with an empty list when the
 * text is empty, and then redraws. bindItem draws each button through a TabItemBinder, creating
 * one when itemCache has none for the category, and sizes it to a width worked out once in the
 * constructor. A tap hides the keyboard and opens the category through the main activity. A long
 * press shows the category name in a toast.
 */
package search;

import badges.BadgeTreeCache;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.content.Category;

import com.fenvaza.mallcomm.Helpers.DisplayUtils;
import com.fenvaza.mallcomm.Helpers.Logger;
import com.fenvaza.mallcomm.Helpers.MallHelper;
import com.fenvaza.mallcomm.Helpers.NavigationTarget;
import com.fenvaza.mallcomm.Helpers.TabItemBinder;
import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.R;
import com.fenvaza.mallcomm.api.managers.CategoryManager;

import java.util.Objects;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ButtonsAdapter extends RecyclerView.Adapter<ButtonViewHolder> {
    private SearchFragment fragment;
    /**
     * Raw list of Category objects; every read casts its elements.
     */
    private List items;
    private SparseArray itemCache;

    private int itemWidth;

    ButtonsAdapter(SearchFragment fragment, int width) {
        this.fragment = fragment;
        this.items = new ArrayList();
        itemCache = new SparseArray();

        Logger.debug("SIZE", String.valueOf(width));

        // Takes eleven 10dp gaps from the width and divides the rest by 4.5. For example, a 1080px
        // width where 10dp is 30px gives (1080 - 330) / 4.5 ≈ 166.7, which rounds to 167px.
        float newItemWidth = (float) ((width - DisplayUtils.dpToPx(10.0F, MallcommApplication.getAppContext()) * 11.0F) / 4.5);

        Logger.debug("SIZE", String.valueOf(newItemWidth));

        itemWidth = Math.round(newItemWidth);

        Logger.debug("SIZE", String.valueOf(itemWidth));
    }

    private static int compareByName(Category c1, Category c2) {
        return c1.name.compareTo(c2.name);
    }

    private void onItemClick(Category category, View view) {
        MallHelper.hideKeyboard(fragment.getHostActivity());

        MainActivity main = MainActivity.getInstance2();

        // Throws NullPointerException when there is no MainActivity instance.
        MallHelper.openCategory(Objects.requireNonNull(main), category.name, category, new NavigationTarget());
    }

    private static boolean onItemLongClick(View view, Category category, View view1) {

        Context context = view.getContext();

        String message = category.name;

        Toast.makeText(context, message, Toast.LENGTH_LONG).show();

        // Returning true consumes the long press.
        return true;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ButtonViewHolder holder, int position) {
        bindItem(holder, position);
    }

    void setContent(String content) {

        Logger.debug("SEARCH","changeContent");
        if (content.length() > 0) {
            // Only non-empty text triggers a category lookup.
            items = CategoryManager.getInstance().findCategories(content);
            // Name ordering uses String.compareTo, which is case-sensitive.
            Collections.sort(items, (c1, c2) -> compareByName((Category) c1, (Category) c2));
        } else {
            this.items = Collections.emptyList();
        }

        notifyDataSetChanged();
    }

    public void clearItems() {

        this.items.clear();
        notifyDataSetChanged();

    }

    public boolean isEmpty() {

        return this.items.isEmpty();

    }

    public void bindItem(ButtonViewHolder holder, int position) {

        View item = holder.itemView;
        final Category category = (Category)items.get(position);

        // The lookup uses the category id. A newly created binder is built from the position and
        // category and is stored under its own getIndex().
        TabItemBinder binder = (TabItemBinder)itemCache.get(category.id);

        if (binder == null) {
            binder = new TabItemBinder(position, (Category)items.get(position));
            itemCache.put(binder.getIndex(), binder);
        }

        // Every button is drawn at the same width, itemWidth.
        binder.bindView(item, itemWidth, BadgeTreeCache.buttonSource(true));

        // Listeners are set again on each bind because holders are recycled; each lambda captures
        // the category for this position.
        item.setOnClickListener(v -> onItemClick(category, v));
        item.setOnLongClickListener((v) -> onItemLongClick(item, category, v));
    }

    @NonNull
    @Override
    public ButtonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView;

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        itemView = inflater.inflate(R.layout.item_category_button, parent, false);
        return new ButtonViewHolder(itemView);

    }
}
