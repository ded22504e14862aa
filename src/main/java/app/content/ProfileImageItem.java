/*
 * Badge-style image item whose title is the content text; its image binding is inherited from
 * BadgeViewModel.
 */
package app.content;

public class ProfileImageItem extends BadgeViewModel {

    public ProfileImageItem(int layout, Category category, ContentItem contentItem) {
        super(layout, category, contentItem);
    }

    @Override
    public String getTitle() {
        return content.getContent();
    }

}
