package listitems;

/**
 * The model of a list row that shows a sideways-scrolling carousel of items; the list adapter
 * picks the carousel cell layout by this type.
 */
public interface CarouselItem {
}
