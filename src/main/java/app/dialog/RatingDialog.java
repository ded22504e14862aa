/*
 * Shows a star-rating and comment dialog for a stream and turns its three buttons into review API
 * calls. showRatingView builds the UI from a ReviewPrompt and talks only to a
 * RatingDialogCallback. showRatingDialog supplies a callback backed by a StreamFeedback, which
 * provides the stored rating, comment and state and the stream id for each request. A state of 0
 * shows a new-review form; any other state shows an edit form with a delete button, and each
 * server reply decides whether the dialog closes.
 */
package app.dialog;

import app.res.BaseActivity;

import app.menu.ReviewPrompt;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Space;
import android.widget.TextView;

import com.fenvaza.mallcomm.R;
import com.fenvaza.mallcomm.views.RatingView;

import app.api.ApiEndpoints;

import app.network.ApiResponse;

import app.content.StreamFeedback;

public abstract class RatingDialog {

    /**
     * Reads the rating and the comment at click time, so the callback gets whatever the user has
     * entered, with the comment as plain text.
     */
    private static void onSubmitClicked(
            RatingView ratingView,
            EditText commentInput,
            RatingDialogCallback callback,
            Dialog dialog,
            View view) {
        callback.onRatingSubmitted(
                dialog,
                ratingView.getRating(),
                commentInput.getText().toString());
    }

    /**
     * Fired by the neutral (delete) button, which gets this listener only when the state is
     * non-zero.
     */
    private static void onNeutralClicked(
            RatingDialogCallback callback,
            Dialog dialog,
            View view) {
        callback.onSubmit(dialog);
    }

    private static void onCloseClicked(
            RatingDialogCallback callback,
            Dialog dialog,
            View view) {
        callback.onDismissRequested(dialog);
    }

    public static void showRatingDialog(BaseActivity activity, StreamFeedback json) {
        RatingDialog.showRatingView(
                activity,
                json.config,
                new RatingDialogCallback() {
                    // Closes the dialog and hides the progress indicator whether or not the
                    // dismiss call succeeded.
                    private static void handleDismissResponse(
                            Dialog dialog,
                            BaseActivity activity,
                            ApiResponse response) {
                        dialog.dismiss();
                        activity.hideProgress();
                    }

                    /**
                     * Handles the response of the remove call.
                     */
                    private static void handleRemoveResponse(Dialog dialog, BaseActivity activity, ApiResponse response) {
                        // On failure the dialog stays open so the user can try again, and the
                        // response's message is shown either way. This path never shows or hides
                        // the progress indicator.
                        if (response.isSuccess()) {
                            dialog.dismiss();
                        }

                        response.showMessage(activity);
                    }

                    private static void handleSubmitResponse(Dialog dialog, BaseActivity activity, ApiResponse response) {
                        if (response.isSuccess()) {
                            dialog.dismiss();
                        }

                        // The message is shown through the dialog's context, and progress is
                        // hidden last, on success or failure.
                        response.showMessage(dialog.getContext());

                        activity.hideProgress();
                    }

                    @Override
                    public int getRating() {
                        return json.rating;
                    }

                    @Override
                    public void onDismissRequested(Dialog dialog) {
                        // Progress is shown before the request and hidden again in
                        // handleDismissResponse.
                        activity.showProgress();

                        ApiEndpoints.ReviewEndpoints
                                .dismiss(json.streamId)
                                .send((response) -> handleDismissResponse(dialog, activity, response));
                    }

                    @Override
                    public String getComment() {
                        return json.comment;
                    }

                    @Override
                    public void onSubmit(Dialog dialog) {
                        // Despite its name, onSubmit sends the remove request for this stream's
                        // review.
                        ApiEndpoints.ReviewEndpoints
                                .remove(json.streamId)
                                .send((response) -> handleRemoveResponse(dialog, activity, response));
                    }

                    @Override
                    public void onRatingSubmitted(Dialog dialog, int rating, String comment) {
                        // A rating of zero or less is ignored silently: no request is sent, no
                        // progress indicator appears, and the dialog stays open.
                        if (rating <= 0) {
                            // Do not submit if the rating is 0 stars
                            return;
                        }

                        activity.showProgress();

                        ApiEndpoints.ReviewEndpoints
                                .submit(
                                        json.streamId,
                                        rating,
                                        comment)
                                .send((response) -> handleSubmitResponse(dialog, activity, response));
                    }

                    @Override
                    public int getState() {
                        return json.state;
                    }
                });
    }

    public static void showRatingView(BaseActivity activity, ReviewPrompt promptInfo, RatingDialogCallback callback) {
        Dialog dialog = DialogUtils.createDialog(activity);

        View popupView = DialogUtils.inflateDialog(
                activity, dialog, R.layout.dialog_rating_layout);

        TextView infoText = popupView.findViewById(R.id.title);
        infoText.setText(promptInfo.reviewInfoText);
        TextView subtitleText = popupView.findViewById(R.id.subTitle);
        subtitleText.setText(promptInfo.reviewSubtitleText);
        TextView submitButton = popupView.findViewById(R.id.dialog_button_submit);
        submitButton.setText(promptInfo.submitButtonText);
        EditText commentInput = popupView.findViewById(R.id.comment_button_input);
        RatingView ratingView = (RatingView) popupView.findViewById(R.id.dialog_view_rating);
        // New reviews start at five stars; the edit branch below replaces this with the stored
        // rating.
        ratingView.setRating(5);

        submitButton.setOnClickListener((view) ->
                onSubmitClicked(ratingView, commentInput, callback, dialog, view));

        TextView deleteButton = popupView.findViewById(R.id.dialog_button_neutral);
        Space space = popupView.findViewById(R.id.premiumSpace);
        // State 0 hides the delete button and its spacer. Any other state shows them, gives the
        // submit button the update label, and fills in the stored rating and comment.
        if (callback.getState() == 0) {
            deleteButton.setVisibility(View.GONE);
            space.setVisibility(View.GONE);
            submitButton.setText(promptInfo.submitButtonText);
        } else {
            deleteButton.setVisibility(View.VISIBLE);
            space.setVisibility(View.VISIBLE);
            deleteButton.setText(promptInfo.deleteButtonText);
            submitButton.setText(promptInfo.updateButtonText);
            ratingView.setRating(callback.getRating());
            commentInput.setText(callback.getComment());
            deleteButton.setOnClickListener((view) -> onNeutralClicked(callback, dialog, view));
        }

        TextView closeButton = popupView.findViewById(R.id.dialog_button_negative);
        closeButton.setText(promptInfo.dismissButtonText);
        closeButton.setOnClickListener((view) -> onCloseClicked(callback, dialog, view));

        // All three buttons share one background colour and one text colour from the prompt, and
        // this includes the delete button while it is hidden.
        deleteButton.setBackgroundColor(promptInfo.buttonColour);
        submitButton.setBackgroundColor(promptInfo.buttonColour);
        closeButton.setBackgroundColor(promptInfo.buttonColour);

        deleteButton.setTextColor(promptInfo.buttonTextColour);
        submitButton.setTextColor(promptInfo.buttonTextColour);
        closeButton.setTextColor(promptInfo.buttonTextColour);

        dialog.show();

        // Asks for a new measure and a redraw of the content after show(), once every text and
        // visibility has been set.
        popupView.requestLayout();
        popupView.forceLayout();
        popupView.invalidate();
    }

    public interface RatingDialogCallback {
        void onDismissRequested(Dialog dialog);

        int getRating();

        String getComment();

        void onSubmit(Dialog dialog);

        void onRatingSubmitted(Dialog dialog, int rating, String comment);

        /**
         * 0 selects the new-review layout; any other value selects the edit layout with prefilled
         * values.
         */
        int getState();
    }

}
