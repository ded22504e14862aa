package app.action;

import android.view.View;

import androidx.lifecycle.LiveData;

import app.text.DisplayText;

/**
 * A card row with one action: the action's text, whether the row is flagged (shaded, with its
 * icon shown), and what a click on the action does.
 */
public interface CardActionModel {

    LiveData<Boolean> getFlagged();

    DisplayText getActionText();

    void onClick(View view);
}
