/*
 * Image content item that adds nothing to BadgeViewModel and keeps the inherited image binding.
 */
package app.content;

public class StreamModel2 extends BadgeViewModel {

    public StreamModel2(int layout, Category category, ContentItem contentItem) {
        super(layout, category, contentItem);
    }

}
