package app.event;

/**
 * Ad news on the event bus, received by AdFragment.
 */
public final class AdEvent {
}
