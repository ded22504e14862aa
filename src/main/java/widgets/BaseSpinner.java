/*
 * On ACTION_UP, copies the adapter into id-and-label items for SearchableListDialog, and the
 * callback's choice calls setSelection and dismisses the dialog.
 */
package widgets;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SpinnerAdapter;

import androidx.appcompat.widget.AppCompatSpinner;

import app.dialog.SearchableListDialog;

/**
 * A spinner whose options open in the app's searchable list dialog instead of the platform's
 * drop-down: a released touch shows the adapter's items, and the one picked becomes the
 * selection.
 */
public class BaseSpinner extends AppCompatSpinner implements View.OnTouchListener {

    public BaseSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without this, onTouch is never called.
        setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        SpinnerAdapter adapter = getAdapter();
        if (event.getAction() == MotionEvent.ACTION_UP && adapter != null) {
            // Each item's id is its adapter position and its label is String.valueOf of the item,
            // so a null item shows as null.
            SearchableListDialog.DialogListItem[] items = new SearchableListDialog.DialogListItem[adapter.getCount()];
            for (int i = 0; i < items.length; i++) {
                items[i] = new SearchableListDialog.DialogListItem(i, String.valueOf(adapter.getItem(i)));
            }
            SearchableListDialog.show(getContext(), new SearchableListDialog.SearchableListCallback() {
                @Override
                public CharSequence getTitle() {
                    return getPrompt();
                }

                @Override
                public SearchableListDialog.DialogListItem[] getItems() {
                    return items;
                }

                @Override
                public void onItemChosen(DialogInterface dialog, SearchableListDialog.DialogListItem item) {
                    // The id equals the position, so setSelection picks the same adapter row; for
                    // example, choosing the third label selects position 2.
                    setSelection(item.getId());
                    dialog.dismiss();
                }
            }, true);
        }
        // Returning true consumes every touch event, including down and move, so the spinner's own
        // onTouchEvent does not run.
        return true;
    }
}
