package app.cards;

/**
 * A card showing an image with a title and a subtitle.
 */
public interface CardDetail {

    String getImageUrl();

    String getTitle();

    String getSubtitle();
}
