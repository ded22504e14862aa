package app.core;

/**
 * A row of a content list; its view type picks the layout that shows it.
 */
public interface ListRow extends AppSettings {
    int getViewType();
}
