/*
 * A SearchView that forwards query changes, submits and closes to a single SearchCallback, with
 * static helpers so data binding can set the query, icons, callback and a three-state visibility.
 * The constructor turns the query text black, installs the listeners and sends plain clicks to
 * onActionViewExpanded(). The callback may be null or replaced at any time, because every forward checks it first.
 */
package com.fenvaza.mallcomm.views;

import androidx.core.util.ObjectsCompat;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.R;

public class AppSearchView extends SearchView {

    public interface SearchCallback {
        void onQueryTextChange(String newText);
        void onQueryTextSubmit(String query);
        void onClose();
    }

    static SearchCallback callbackOf(AppSearchView view) {
        return view.searchCallback;
    }

    public static String queryTextOf(AppSearchView view) {
        CharSequence query = view.getQuery();
        return query == null ? null : query.toString();
    }

    /**
     * Hides the keyboard and notifies the callback, then returns false so SearchView still carries
     * out its own close handling.
     */
    private boolean onCloseClicked() {
        clearFocusAndHideKeyboard();
        if (searchCallback != null) {
            searchCallback.onClose();
        }
        return false;
    }

    private void onSearchViewClicked(View view) {
        onActionViewExpanded();
    }

    /**
     * search_mag_icon is looked up inside this view; if the lookup or update fails, the error is
     * reported rather than thrown, and the same holds for the close icon below.
     */
    public static void setSearchIconDrawable(AppSearchView view, Drawable drawable) {
        try {
            ImageView image = view.findViewById(R.id.search_mag_icon);
            image.setImageDrawable(drawable);
        } catch (Exception e) {
            MallcommApplication.reportException(e);
        }
    }

    public static void setCloseIconDrawable(AppSearchView view, Drawable drawable) {
        try {
            ImageView image = view.findViewById(R.id.search_close_btn);
            image.setImageDrawable(drawable);
        } catch (Exception e) {
            MallcommApplication.reportException(e);
        }
    }

    public static void setQueryIfChanged(AppSearchView searchView, String query) {
        // setQuery with submit set to true also fires onQueryTextSubmit, so the callback sees a
        // submit; it runs only when ObjectsCompat.equals returns false for the current text and the new query.
        if (!ObjectsCompat.equals(queryTextOf(searchView), query)) {
            searchView.setQuery(query, true);
        }
    }

    public static void setSearchIcon(AppSearchView view, Drawable drawable) { setSearchIconDrawable(view, drawable); }
    public static void setCloseIcon(AppSearchView view, Drawable drawable) { setCloseIconDrawable(view, drawable); }
    public static void setListener(AppSearchView view, SearchCallback searchCallback) { bindSearchCallback(view, searchCallback); }
    public static void setHint(AppSearchView view, String hint) { view.setQueryHint(hint); }
    public static void setExpanded(AppSearchView view, Boolean expanded) { view.setIconified(!Boolean.TRUE.equals(expanded)); }

    public static void bindSearchCallback(AppSearchView view, SearchCallback searchCallback) {
        view.setSearchCallback(searchCallback);
    }

    public static void bindVisible(AppSearchView view, Boolean visible) {
        view.setVisible(visible);
    }

    private SearchCallback searchCallback = null;

    public SearchCallback getSearchCallback() {
        return searchCallback;
    }

    public Boolean getVisible() {
        int visibility = getVisibility();
        // null stands for GONE, false for INVISIBLE and true for VISIBLE; setVisible maps back the
        // same way.
        return visibility == GONE ? null : Boolean.valueOf(visibility == VISIBLE);
    }

    public void clearFocusAndHideKeyboard() {
        clearFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard for this view's window; when no input service is available, this
        // step is skipped.
        if (imm != null) {
            imm.hideSoftInputFromWindow(this.getWindowToken(), 0);
        }
    }

    public void setSearchCallback(SearchCallback searchCallback) {
        this.searchCallback = searchCallback;
    }

    public void setVisible(Boolean visible) {
        setVisibility(visible == null ? GONE : visible ? VISIBLE : INVISIBLE);
    }

    public AppSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppSearchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Styling failures are reported, not thrown, so construction carries on to install the
        // listeners.
        try {
            TextView searchTextView = findViewById(androidx.appcompat.R.id.search_src_text);
            if (searchTextView != null) {
                searchTextView.setTextColor(Color.BLACK);
            }
        } catch (Exception e) {
            MallcommApplication.reportException(e);
        }

        setOnQueryTextListener(new OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // Both forwards return false, leaving SearchView's default handling in place, and
                // do nothing while no callback is set.
                if (callbackOf(AppSearchView.this) != null) {
                    callbackOf(AppSearchView.this).onQueryTextChange(newText);
                }
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                if (callbackOf(AppSearchView.this) != null) {
                    callbackOf(AppSearchView.this).onQueryTextSubmit(query);
                }
                return false;
            }
        });

        setOnCloseListener(this::onCloseClicked);

        setOnClickListener(this::onSearchViewClicked);
    }
}
