package app.events;

/**
 * Posted when a product was added to the basket of one ordering context; it carries the context's id.
 */
public class ProductAddedEvent {
    private final int id;

    public ProductAddedEvent(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
