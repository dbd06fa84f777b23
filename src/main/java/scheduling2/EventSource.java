/*
 * Supplier that defers reading the ValueStore; each get returns whatever its read call returns.
 */
package scheduling2;

import lazy.Lazy;
import persistence.ValueStore;

public final class EventSource implements Lazy.Supplier {
    public final ValueStore source;

    public EventSource(ValueStore source) {
        this.source = source;
    }

    @Override
    public final Object get() {
        return this.source.read();
    }
}
