package collect;

import app.core.EventSubscriber;

/**
 * Something holding list entries that hands each of them to a subscriber.
 */
public interface Collectable {
    void collectItems(EventSubscriber handler);
}
