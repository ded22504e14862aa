/*
 * Image content item that takes BadgeViewModel's image binding but returns CENTER_CROP, so the
 * loaded image fills and crops to the view.
 */
package app.content;

import android.widget.ImageView;

public class ListItemModel extends BadgeViewModel {

    public ListItemModel(int layout, Category category, ContentItem contentItem) {
        super(layout, category, contentItem);
    }

    @Override
    public ImageView.ScaleType getScaleType() {
        return ImageView.ScaleType.CENTER_CROP;
    }

}
