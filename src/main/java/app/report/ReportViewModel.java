package app.report;

import android.view.View;

import androidx.lifecycle.LiveData;

/**
 * The information dialog of one report (an award given or received): its texts and image, an
 * optional note, and the action the user may take, which depends on the report's state.
 */
public interface ReportViewModel {

    enum ReportState {
        Reportable,
        Revocable,
        Reviewed
    }

    LiveData<ReportState> getState();

    LiveData<String> getActionText();

    LiveData<Boolean> getActionsVisible();

    CharSequence getTitle();

    CharSequence getSubtitle();

    String getImageUrl();

    CharSequence getDescription();

    CharSequence getDetails();

    CharSequence getNote();

    boolean hasNote();

    void onActionClick(View view);
}
