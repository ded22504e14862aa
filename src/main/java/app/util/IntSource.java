/*
 * Supplies one int on demand; IntValues reads sources into arrays.
 */
package app.util;

import app.core.ListRow;

public interface IntSource extends ListRow {

    int value();

    default int getViewType() { return value(); }

}
