package app.data;

/**
 * A model object a response carries as its data.
 */
public interface DataModel {
}
