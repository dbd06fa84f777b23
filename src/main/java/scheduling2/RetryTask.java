/*
 * Runnable capturing an AccessibilityServiceRef, an EventStore, an attempt number and a callback
 * Runnable; run passes all four unchanged to the static runRetry.
 */
package scheduling2;

import store.EventStore;

public final class RetryTask implements Runnable {
    public final AccessibilityServiceRef source;
    public final EventStore event;
    /**
     * Passed through as given; this class neither checks nor increments it.
     */
    public final int attempt;
    public final Runnable callback;

    public RetryTask(AccessibilityServiceRef accessibilityServiceRef, EventStore eventStore, int attempt, Runnable runnable) {
        this.source = accessibilityServiceRef;
        this.event = eventStore;
        this.attempt = attempt;
        this.callback = runnable;
    }

    @Override
    public final void run() {
        AccessibilityServiceRef.runRetry(this.source, this.event, this.attempt, this.callback);
    }
}
