/*
 * Badge-style image item that returns CENTER_CROP, which bindImage applies before loading, so the
 * image fills and crops to the view.
 */
package app.content;

import android.widget.ImageView;

public class ListItemViewModel extends BadgeViewModel {

    public ListItemViewModel(int layout, Category category, ContentItem contentItem) {
        super(layout, category, contentItem);
    }

    @Override
    public ImageView.ScaleType getScaleType() {
        return ImageView.ScaleType.CENTER_CROP;
    }
}
