/*
 * Image content item that adds nothing to BadgeViewModel and keeps the inherited image binding.
 */
package app.content;

import app.content2.Category;
import app.content2.ContentItem;

public class StreamModel2 extends BadgeViewModel {

    public StreamModel2(int layout, Category category, ContentItem contentItem) {
        super(layout, category, contentItem);
    }

}
