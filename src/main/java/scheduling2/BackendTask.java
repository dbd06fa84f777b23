/*
 * Supplier capturing an AccessibilityServiceRef and an EventStore; each get call invokes the
 * static runBackend with them and returns the result, so the call waits until requested.
 */
package scheduling2;

import lazy.Lazy;
import store.EventStore;

public final class BackendTask implements Lazy.Supplier {
    public final AccessibilityServiceRef source;
    public final EventStore event;

    public BackendTask(AccessibilityServiceRef accessibilityServiceRef, EventStore eventStore) {
        this.source = accessibilityServiceRef;
        this.event = eventStore;
    }

    @Override
    public final Object get() {
        return AccessibilityServiceRef.runBackend(this.source, this.event);
    }
}
