/*
 * Content item type that adds nothing to ItemModel; it only passes layout, category and content
 * through.
 */
package app.content;

import app.content2.Category;
import app.content2.ContentItem;

public class ToggleState extends ItemModel {

    public ToggleState(int layout, Category category, ContentItem contentItem) {
        super(layout, category, contentItem);
    }

}
