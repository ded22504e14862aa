/*
 * Abstract place exposing an id, a name and a lookup of its sections by id.
 */
package app.fulfilment;

public abstract class Place {
    public abstract String getId();

    public abstract String getName();

    public abstract Section findSection(String id);
}
