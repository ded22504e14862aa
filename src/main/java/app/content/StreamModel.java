/*
 * Image content item that keeps BadgeViewModel's image binding and its null scale type unchanged.
 */
package app.content;

public class StreamModel extends BadgeViewModel {

    public StreamModel(int layout, Category category, ContentItem contentItem) {
        super(layout, category, contentItem);
    }

}
