/*
 * Supplier holding an AccessibilityServiceRef and an untyped Iterable of events; get passes both
 * to the static runEvents and returns its result.
 */
package scheduling2;

import lazy.Lazy;

public final class EventsTask implements Lazy.Supplier {
    public final AccessibilityServiceRef source;
    public final Iterable events;

    public EventsTask(AccessibilityServiceRef source, Iterable iterable) {
        this.source = source;
        this.events = iterable;
    }

    @Override
    public final Object get() {
        return AccessibilityServiceRef.runEvents(this.source, this.events);
    }
}
