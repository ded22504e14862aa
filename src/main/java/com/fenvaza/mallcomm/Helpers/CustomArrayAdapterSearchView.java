/*
 * Replaces SearchView's cursor-based suggestions with a plain ArrayAdapter. It reaches the inner
 * SearchAutoComplete text field and sets the adapter and item click listener on that field
 * directly.
 */
package com.fenvaza.mallcomm.Helpers;

import androidx.cursoradapter.widget.CursorAdapter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.SearchView;

import com.fenvaza.mallcomm.R;

public class CustomArrayAdapterSearchView extends SearchView {
    private SearchAutoComplete autoComplete;

    public CustomArrayAdapterSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public void setup() {
        // search_src_text is the AppCompat id of SearchView's inner text field. It exists only
        // after the super constructor has inflated the layout, and every method below relies on
        // this lookup.
        autoComplete = findViewById(R.id.search_src_text);
        setAdapter(null);
        setOnItemClickListener(null);
    }

    public void setAdapter(ArrayAdapter<?> adapter) {
        autoComplete.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        autoComplete.setOnItemClickListener(listener);
    }

    @Override
    public void setSuggestionsAdapter(CursorAdapter adapter) {
        // The suggestions adapter is ignored
    }

    public void setText(String text) {
        autoComplete.setText(text);
        // Moves the cursor after the last character, so further typing continues at the end of the
        // set text.
        autoComplete.setSelection(autoComplete.getText().length());
    }
}
