/*
 * Shows a titled list of labelled items in an alert dialog, with an optional search box that
 * filters the list as the user types. show() pulls the title and items from a
 * SearchableListCallback and hands the tapped item back through onItemChosen. It styles the search
 * field, the positive button and the dialog background once those views exist. Search appears only
 * when filtering is requested and there are more than six items. DialogListItem pairs an id with
 * the label the list displays and filters on.
 */
package app.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.LightingColorFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.graphics.drawable.DrawableCompat;

import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.R;

import java.util.Objects;

public abstract class SearchableListDialog {

    /**
     * position refers to the adapter's current, possibly filtered, contents, so getItem returns
     * the row that was actually tapped. The dialog stays open; closing it is up to the callback.
     */
    private static void onItemSelected(
            SearchableListCallback callback,
            AlertDialog dialog,
            ArrayAdapter adapter,
            AdapterView<?> parent, View view,
            int position, long id) {
        DialogListItem item = (DialogListItem) adapter.getItem(position);
        Objects.requireNonNull(item);
        callback.onItemChosen(dialog, item);
    }

    /**
     * Returning false lets SearchView carry on with its default close handling after focus is
     * cleared.
     */
    private static boolean clearSearchFocus(SearchView searchView) {
        searchView.clearFocus();
        return false;
    }

    private static void clearSearchQuery(SearchView searchView, View view) {
        // Clearing the text fires onQueryTextChange with an empty string, which removes the filter
        // and restores the full list.
        searchView.setQuery("", true);
        searchView.clearFocus();
    }

    private static void showKeyboard(TextView searchTextField) {
        searchTextField.requestFocus();
        InputMethodManager imm =
                (InputMethodManager)
                        searchTextField.getContext()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(searchTextField, 0);
    }

    private static void showKeyboardDelayed(TextView searchTextField, View view) {
        // Waits 100 ms before focusing the field and asking for the soft keyboard.
        searchTextField.postDelayed(() -> showKeyboard(searchTextField), 100);
    }

    private static void tintDrawable(Drawable drawable, int tintColor) {
        if (drawable != null) {
            // mutate() gives this drawable its own state, so the tint does not spread to other
            // views that share the same drawable resource.
            drawable.mutate();
            DrawableCompat
                    .setTint(drawable, tintColor);
            DrawableCompat
                    .setTintMode(drawable, PorterDuff.Mode.SRC_ATOP);
        }
    }

    public static void show(Context context, SearchableListCallback callback, boolean useFilter) {
        View popupView =
                LayoutInflater.from(context).inflate(R.layout.dialog_searchable_list_layout, null);

        SearchView searchView = popupView.findViewById(R.id.search_view);
        ListView listView = popupView.findViewById(R.id.list_view);
        TextView titleView = popupView.findViewById(R.id.title);

        CharSequence title = callback.getTitle();

        // The title must not be null; an empty title hides the title view.
        if (title.length() > 0) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }

        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(popupView)
                .setPositiveButton(2131886112,
                        (di, i) -> SearchableListDialog
                                .dismissDialog(di, i)
                )
                .create();

        // ArrayAdapter shows each item's toString(), which is its label.
        final ArrayAdapter<DialogListItem> adapter =
                new ArrayAdapter<>(context, R.layout.dialog_item, R.id.text_view_item, callback.getItems());

        listView.setAdapter(adapter);
        listView.setTextFilterEnabled(true);

        listView.setOnItemClickListener((parent, view, position, id) ->
                onItemSelected(callback, dialog, adapter, parent, view, position, id)
        );

        // The search box appears only when useFilter is set and there are at least seven items.
        // With six or fewer items it is hidden and the list stays unfiltered.
        if (useFilter && adapter.getCount() > 6) {
            searchView.setIconifiedByDefault(false);

            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    searchView.clearFocus();

                    return true;
                }

                @Override
                public boolean onQueryTextChange(String text) {
                    // An empty query becomes null, which ArrayAdapter's filter treats as no
                    // filter, so the full list comes back.
                    adapter.getFilter().filter(TextUtils.isEmpty(text) ? null : text);

                    return true;
                }
            });

            searchView.setOnCloseListener(() -> clearSearchFocus(searchView));

            // The close-button id belongs to the AppCompat SearchView layout. If that view is not
            // found, the resulting exception is reported and the default clear behaviour stays in
            // place.
            try {
                int closeButtonId = androidx.appcompat.R.id.search_close_btn;
                View clearButton = searchView.findViewById(closeButtonId);
                clearButton.setOnClickListener((view1) -> clearSearchQuery(searchView, view1));
            } catch (Exception ex) {
                MallcommApplication.reportException(ex);
            }

            int tintColor = MallcommApplication.getColorRes(R.color.text_second_main_color);

            // Tint the search icon and search text
            try {
                ImageView searchIcon = searchView.findViewById(androidx.appcompat.R.id.search_mag_icon);
                TextView searchTextField = searchView.findViewById(androidx.appcompat.R.id.search_src_text);

                // A tint colour of 0 leaves the icon and the text in their default colours; the
                // icon is made clickable either way.
                if (tintColor != 0) {
                    tintDrawable(searchIcon.getDrawable(), tintColor);

                    searchTextField.setTextColor(tintColor);
                }

                searchIcon.setClickable(true);
                searchIcon.setOnClickListener((view) -> showKeyboardDelayed(searchTextField, view));
            } catch (Exception ex) {
                MallcommApplication.reportException(ex);
            }

            if (tintColor != 0) {
                try {
                    ImageView clearButton = searchView.findViewById(R.id.search_close_btn);
                    tintDrawable(clearButton.getDrawable(), tintColor);
                } catch (Exception ex) {
                    MallcommApplication.reportException(ex);
                }
            }

            // Clears focus so the keyboard does not open as soon as the dialog appears.
            searchView.clearFocus();
        } else {
            searchView.setVisibility(View.GONE);
        }

        dialog.show();

        // AlertDialog buttons are available only after show(), so this styling must come after it.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
                dialog.getContext().getResources().getColor(R.color.colorPrimary));

        try {
            int backgroundColor = dialog.getContext().getResources().getColor(R.color.alternate_background_color);
            // The multiply colour has zero RGB, so each pixel's colour channels become 0 and then
            // take on backgroundColor's RGB; for example, a white pixel (255,255,255) ends up as
            // backgroundColor's RGB. Alpha is left untouched, so the shape of the background
            // survives.
            dialog.getWindow().getDecorView().getBackground().setColorFilter(
                    new LightingColorFilter(0xFF000000, backgroundColor));
        } catch (NullPointerException nullPointerException) {
            MallcommApplication.reportException(nullPointerException);
        }
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public interface SearchableListCallback {
        CharSequence getTitle();
        DialogListItem[] getItems();
        void onItemChosen(DialogInterface dialog, DialogListItem item);
    }

    /**
     * Immutable pair of a caller-defined id and a display label.
     */
    public static class DialogListItem {
        private final int itemId;

        private final String label;

        public DialogListItem(int id, String label) {
            this.itemId = id;
            this.label = label;
        }

        public int getId() {
            return itemId;
        }

        @Override
        public String toString() {
            // The list adapter uses this both for display and for search filtering.
            return label;
        }
    }
}
