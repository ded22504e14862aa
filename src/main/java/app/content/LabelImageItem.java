/*
 * Image content item whose title is the content text, with image loading inherited from
 * BadgeViewModel.
 */
package app.content;

public class LabelImageItem extends BadgeViewModel {

    public LabelImageItem(int layout, Category category, ContentItem contentItem) {
        super(layout, category, contentItem);
    }

    @Override
    public String getTitle() {
        return content.getContent();
    }

}
