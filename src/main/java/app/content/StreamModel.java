/*
 * Image content item that keeps BadgeViewModel's image binding and its null scale type unchanged.
 */
package app.content;

import app.content2.Category;
import app.content2.ContentItem;

public class StreamModel extends BadgeViewModel {

    public StreamModel(int layout, Category category, ContentItem contentItem) {
        super(layout, category, contentItem);
    }

}
