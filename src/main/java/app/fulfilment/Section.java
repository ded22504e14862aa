/*
 * Abstract section identified only by an id string and found through Place.findSection.
 */
package app.fulfilment;

public abstract class Section {
    public abstract String getId();
}
