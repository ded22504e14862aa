package app.events;

/**
 * Posted when the order of one ordering context changed; it carries the context's id.
 */
public class OrderChangedEvent {
    private final int id;

    public OrderChangedEvent(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
