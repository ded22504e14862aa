package app.filters;

/**
 * The filter a clickable frame row is bound to. Its binding only checks the type; clicks go to
 * the row's listener.
 */
public interface Filter {
}
