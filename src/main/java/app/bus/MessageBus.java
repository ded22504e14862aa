package app.bus;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's event bus: what is published reaches every subscriber registered on the default
 * EventBus.
 */
public class MessageBus {
    private static final MessageBus INSTANCE = new MessageBus();

    public static MessageBus instance() {
        return INSTANCE;
    }

    public void publish(Object event) {
        EventBus.getDefault().post(event);
    }
}
