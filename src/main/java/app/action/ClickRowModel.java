package app.action;

import android.view.View;

/**
 * A row that only reacts to a click on it.
 */
public interface ClickRowModel {

    void onClick(View view);
}
