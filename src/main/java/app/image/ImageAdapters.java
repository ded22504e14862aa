package app.image;

import android.widget.ImageView;

/**
 * Binding adapter that shows a drawable resource in an image view; resource 0 clears the image.
 */
public class ImageAdapters {

    public static void bindImage(ImageView view, int drawableRes) {
        if (drawableRes == 0) {
            view.setImageDrawable(null);
        } else {
            view.setImageResource(drawableRes);
        }
    }
}
