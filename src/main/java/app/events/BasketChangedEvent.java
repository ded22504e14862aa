package app.events;

/**
 * Posted when the basket of one ordering context changed; it carries the context's id.
 */
public class BasketChangedEvent {
    private final int id;

    public BasketChangedEvent(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
