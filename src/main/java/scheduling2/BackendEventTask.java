/*
 * Supplier capturing an AccessibilityServiceRef and an EventStore; get hands both to the static
 * runBackendEvent and returns its result, so that work runs only when get is called.
 */
package scheduling2;

import lazy.Lazy;
import store.EventStore;

public final class BackendEventTask implements Lazy.Supplier {
    public final AccessibilityServiceRef source;
    public final EventStore event;

    public BackendEventTask(AccessibilityServiceRef source, EventStore eventStore) {
        this.source = source;
        this.event = eventStore;
    }

    @Override
    public final Object get() {
        return AccessibilityServiceRef.runBackendEvent(this.source, this.event);
    }
}
