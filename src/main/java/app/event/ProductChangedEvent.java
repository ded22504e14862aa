package app.event;

/**
 * Posted when the basket of one ordering context changed, so rows showing its products update.
 * It carries the context's id.
 */
public class ProductChangedEvent {
    private final int mallId;

    public ProductChangedEvent(int mallId) {
        this.mallId = mallId;
    }

    public int getMallId() {
        return mallId;
    }

    public int getCount() {
        return mallId;
    }
}
