package app.events;

/**
 * Posted when a product was taken out of the basket of one ordering context; it carries the context's id.
 */
public class ProductRemovedEvent {
    private final int id;

    public ProductRemovedEvent(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
