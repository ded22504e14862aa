/*
 * A dialog item that shows a title, a message and an action label resource on a rounded background
 * filled with the given color. The four-argument constructor uses the single-message layout, while
 * subclasses pass another layout through the five-argument one. Confirming only cancels, which
 * dismisses through the presenter unless onCancel is overridden.
 */
package app.dialog;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.View;

import com.fenvaza.mallcomm.MallcommApplication;
import com.fenvaza.mallcomm.R;

public class MessageItem extends DialogItem {
    private final String title;
    private final String message;
    private final int actionTextRes;
    /**
     * Used as the fill color of the background drawable, not as a text color.
     */
    private final int color;

    public MessageItem(int layoutId, String title, String message, int color, int actionTextRes) {
        super(layoutId);
        this.title = title;
        this.message = message;
        this.color = color;
        this.actionTextRes = actionTextRes;
    }

    public MessageItem(String title, String message, int color, int actionTextRes) {
        this(R.layout.dialog_message, title, message, color, actionTextRes);
    }

    public Drawable createBackground() {

        int radius = MallcommApplication.getDimension(R.dimen.message_dialog_radius);

        // Eight values give the x and y radius for each of the four corners, all equal to the
        // dimension resource.
        float[] radii = new float[8];
        for (int i = 0; i < 8; i++) {
            radii[i] = radius;  // Applies rounded corners
        }

        RoundRectShape shape = new RoundRectShape(radii, null, null);
        ShapeDrawable drawable = new ShapeDrawable(shape);
        drawable.getPaint().setStyle(Paint.Style.FILL);
        drawable.getPaint().setColor(this.color);
        return drawable;
    }

    public int getActionTextRes() {
        return this.actionTextRes;
    }

    public String getMessage() {
        return this.message;
    }

    public String getTitle() {
        return this.title;
    }

    /**
     * Subclasses that override this, such as the confirmation item in CommentItem, call super
     * first so the message still closes before their own step runs.
     */
    public void onConfirm(View view)
    {
        this.onCancel(view);
    }
}
