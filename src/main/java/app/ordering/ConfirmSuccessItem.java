package app.ordering;

/**
 * The model of the row telling that an order went through; the list adapter picks the
 * confirmation layout by this type.
 */
public interface ConfirmSuccessItem {
}
