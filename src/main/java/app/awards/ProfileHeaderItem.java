package app.awards;

/**
 * The model of the profile header row of the awards screens; the list adapter picks the header
 * layout by this type.
 */
public interface ProfileHeaderItem {
}
