package app.core;

/**
 * Takes the list entries a screen hands over one by one (a handler posted on the event bus is
 * given every entry of the lists on screen).
 */
public interface EventSubscriber {

    void onEvent(Object event);
}
