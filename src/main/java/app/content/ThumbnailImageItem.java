/*
 * Image content item using BadgeViewModel's binding unchanged; the layout argument is marked as a
 * layout resource id.
 */
package app.content;

import androidx.annotation.LayoutRes;

public class ThumbnailImageItem extends BadgeViewModel {

    public ThumbnailImageItem(@LayoutRes int layout, Category category, ContentItem contentItem) {
        super(layout, category, contentItem);
    }

}
