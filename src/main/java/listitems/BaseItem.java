/*
 * Abstract base for list items that adds no members to the IntSource contract.
 */
package listitems;

import app.util.IntSource;

public abstract class BaseItem implements IntSource {

}
