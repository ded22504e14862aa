/*
 * Content item type that adds nothing to ItemModel; it only passes layout, category and content
 * through.
 */
package app.content;

public class ToggleState extends ItemModel {

    public ToggleState(int layout, Category category, ContentItem contentItem) {
        super(layout, category, contentItem);
    }

}
