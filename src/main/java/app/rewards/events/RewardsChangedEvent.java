package app.rewards.events;

/**
 * Posted on the EventBus when awards have changed, so the award screens showing them reload.
 */
public class RewardsChangedEvent {
}
