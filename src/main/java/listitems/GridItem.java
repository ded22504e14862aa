package listitems;

/**
 * The model of a list row that shows a grid of items; the list adapter picks the grid cell layout
 * by this type.
 */
public interface GridItem {
}
