/*
 * Collects a comment of up to 250 characters in a data-bound dialog and sends it as feedback for a
 * content item. On a valid response it swaps itself for a message item in the same presenter. The
 * text LiveData drives the character counter and the submit-enabled flag through a forever
 * observer. The sending flag blocks repeat submits until a failed response clears it. Cancelling
 * with typed text opens a second, confirmation dialog, and confirming there dismisses this one.
 */
package app.dialog;

import app.content.ContentItem;
import app.menu.ItemInfo;
import app.network.ApiResponse;
import app.response.Verifiable;
import app.api.ApiEndpoints;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.View;

import androidx.lifecycle.MutableLiveData;

import com.fenvaza.mallcomm.MainActivity;
import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.R;

import java.util.Objects;

public class CommentItem extends DialogItem {
    private final ContentItem conversation;
    private final ItemInfo info;
    /**
     * Set true when a request starts and reset only on failure; after success the item is swapped
     * out, so it stays true.
     */
    boolean sending = false;

    public final MutableLiveData<String> title = new MutableLiveData<>();
    public final MutableLiveData<String> subtitle = new MutableLiveData<>();
    public final MutableLiveData<String> text = new MutableLiveData<>();
    public final MutableLiveData<String> counter = new MutableLiveData<>();
    public final MutableLiveData<Boolean> submitEnabled = new MutableLiveData<>();

    public CommentItem(ContentItem conversation, ItemInfo info) {
        super(R.layout.dialog_comment);
        this.conversation = conversation;
        this.info = info;
        // An empty title from the info falls back to a default string resource, and the subtitle
        // below does the same.
        if (info.getTitle().isEmpty())
            title.setValue(MallcommApplication.getStringRes(R.string.label_default_comment_title));
        else
            title.setValue(info.getTitle());
        if (info.getSubtitle().isEmpty())
            subtitle.setValue(MallcommApplication.getStringRes(R.string.label_default_comment_subtitle));
        else
            subtitle.setValue(info.getSubtitle());
        text.setValue("");
        counter.setValue(String.valueOf(0));
        submitEnabled.setValue(true);

        // observeForever has no lifecycle owner, so the observer stays attached as long as this
        // LiveData lives. It also fires at once with the current empty string.
        text.observeForever(value -> updateCounter(value));
    }

    /**
     * postValue hands the update to the main thread. For example, 251 characters posts "251" and
     * disables submit, since 251 > 250.
     */
    private void updateCounter(String value) {
        int count = value.length();
        counter.postValue(String.valueOf(count));
        submitEnabled.postValue(count <= getMaxLength());
    }


    private void onResponse(View view, ApiResponse response) {
        // Success needs a successful response, a non-null body, and a body that passes isValid;
        // the body must implement Verifiable for the cast.
        if(response.isSuccessful() && response.getBody() != null && ((Verifiable) response.getBody()).isValid()) {
            String text = info.getDefaultText();
            if(text.isEmpty()) text = view.getContext().getString(R.string.label_default_message_comment);
            // title always holds a value here because the constructor sets it, so requireNonNull
            // passes.
            this.swapItem(new MessageItem(Objects.requireNonNull(title.getValue()), text, info.getStyle().getColor(), info.getStyle().getActionTextRes()));
        }
        else {
            response.showError(Objects.requireNonNull(MainActivity.getInstance()));
            // Clearing the flag lets the user submit again after the error is shown.
            sending = false;
        }
    }

    @Override
    public void onCancel(View view) {
        // Only a non-null empty text closes at once; any typed text, or a null value, leads to the
        // confirmation dialog.
        var text = this.text.getValue();
        if(text != null && text.isEmpty())
            super.onCancel(view);
        else
            DialogPresenter.create(new ActionMessageItem(view.getContext().getString(R.string.label_confirm_exit_title),
                    view.getContext().getString(R.string.label_confirm_exit_message),
                    info.getStyle().getColor(),
                    info.getStyle().getActionTextRes()) {
                @Override
                public void onConfirm(View view) {
                    // super.onConfirm closes the confirmation dialog through its own presenter;
                    // the next line then closes the comment dialog.
                    super.onConfirm(view);
                    CommentItem.this.dismiss();
                }
            }).setCancelable(false).show(Objects.requireNonNull(MainActivity.getInstance()));
    }

    public Drawable createBackground() {

        int radius = MallcommApplication.getDimension(R.dimen.message_dialog_radius);

        // RoundRectShape takes an x and a y radius for each of the four corners, so eight equal
        // values round every corner alike.
        float[] radii = new float[8];
        for (int i = 0; i < 8; i++) {
            radii[i] = radius;  // Applies rounded corners
        }

        RoundRectShape shape = new RoundRectShape(radii, null, null);
        ShapeDrawable drawable = new ShapeDrawable(shape);
        drawable.getPaint().setStyle(Paint.Style.FILL);
        drawable.getPaint().setColor(info.colors.getBackground());
        return drawable;
    }

    public int getInfoColor() {
        return info.colors.getText();
    }

    public int getMaxLength() {
        return 250;
    }

    /**
     * Appended after the counter, e.g. "12" followed by " / 250".
     */
    public String getCounterSuffix() {
        return " / " + getMaxLength();
    }

    public void onSubmit(View view) {
        if(sending) return;
        var text = this.text.getValue();
        // An empty or too-long text shows an error whose {{chars_max}} placeholder becomes 250.
        if(text == null || text.isEmpty() || text.length() > getMaxLength()) {
            DialogPresenter.create(new MessageItem(view.getContext().getString(R.string.label_invalid_character_input_title),
                    view.getContext().getString(R.string.label_invalid_character_input_message).replace("{{chars_max}}", String.valueOf(getMaxLength())),
                    info.getStyle().getColor(),
                    info.getStyle().getActionTextRes())).setCancelable(false).show(Objects.requireNonNull(MainActivity.getInstance()));
        }
        else {
            sending = true;
            // The view is captured so onResponse can read its context for the default thank-you
            // text.
            ApiEndpoints.AnalyticsEndpoints.streamFeedback(conversation.id, conversation.analyticsId, text).subscribe(response -> this.onResponse(view, response));
        }
    }
}
