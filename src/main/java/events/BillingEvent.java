/*
 * Immutable carrier of one Status; a subscriber reads status to decide what to show.
 */
package events;

/**
 * Billing news for the billing screen, posted on the event bus by the billing repository.
 */
public final class BillingEvent {

    /**
     * PENDING marks a pending purchase, PENDING_DIALOG explains it after a purchase flow, and
     * UNAVAILABLE tells that billing can't be used.
     */
    public enum Status {
        PENDING,
        PENDING_DIALOG,
        UNAVAILABLE
    }

    /**
     * Set once in the constructor and null only if a caller passes null.
     */
    public final Status status;

    public BillingEvent(Status status) {
        this.status = status;
    }
}
