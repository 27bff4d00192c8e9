/*
 * Immutable bus event whose state code tells the mode fragments that a service started or stopped.
 */
package app.event;

/**
 * A mode service's state on the event bus: 1 started, 2 stopped. The mode fragments refresh their
 * start/stop item when it arrives.
 */
public final class ServiceStateEvent {
    public final int state;

    public ServiceStateEvent(int state) {
        this.state = state;
    }
}
