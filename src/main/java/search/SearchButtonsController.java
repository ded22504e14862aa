/*
 * Controls the horizontal row of category buttons on the search screen and keeps its visibility in
 * step with the adapter. When a RecyclerView is given, the constructor attaches a ButtonsAdapter
 * sized to the display width and a horizontal LinearLayoutManager. setQuery and clear pass through
 * to the adapter and then call updateVisibility. updateVisibility shows the row only when it has
 * items and uses GONE otherwise. With a null RecyclerView no adapter is made, the row is left
 * alone, and isEmpty reports true.
 */
package search;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvaza.mallcomm.Helpers.Logger;

public class SearchButtonsController {
    private RecyclerView recyclerView;
    private ButtonsAdapter adapter;

    public SearchButtonsController(SearchFragment fragment, RecyclerView buttonsList) {

        recyclerView = buttonsList;

        if (recyclerView != null) {
            if (adapter == null) {
                adapter = new ButtonsAdapter(fragment, getScreenWidth());
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false);
                recyclerView.setAdapter(adapter);
                recyclerView.setLayoutManager(mLayoutManager);
            }
        }

        updateVisibility();
    }

    public int getScreenWidth() {
        // Needs a non-null recyclerView; the constructor calls it only after checking for one. It
        // returns the display width in pixels.
        WindowManager windowManager = (WindowManager) recyclerView.getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        return size.x;
    }

    public void setQuery(String content) {
        if (adapter != null) {
            adapter.setContent(content);
        }
        updateVisibility();
    }

    public void clear() {
        if (adapter != null) {
            adapter.clearItems();
        }
        updateVisibility();
    }

    public void updateVisibility() {

        if (adapter != null) {
            if (recyclerView != null) {
                if (!adapter.isEmpty()) {
                    Logger.debug("SearchFragmeent","buttons list visible");
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    Logger.debug("SearchFragmeent","buttons list invisible");
                    // GONE rather than INVISIBLE, so an empty row takes up no space above the
                    // results.
                    recyclerView.setVisibility(View.GONE);
                }
            }
        } else {
            Logger.debug("SearchFragmeent","buttons list invisible");
            if (recyclerView != null) {
                recyclerView.setVisibility(View.GONE);
            }
        }
    }

    public boolean isEmpty() {
        if (adapter == null) {
            // No adapter counts as empty, so callers can still show their empty state.
            return true;
        }
        return adapter.isEmpty();
    }
}
