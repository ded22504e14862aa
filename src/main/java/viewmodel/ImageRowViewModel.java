package viewmodel;

/**
 * A row with a tinted image and a title that reacts to a click.
 */
public interface ImageRowViewModel {

    String getImageUrl();

    String getTitle();

    int getTintColor();

    void onClick();
}
