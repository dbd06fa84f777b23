/*
 * Supplier that defers reading the SyncStore; each get returns whatever its load call returns.
 */
package scheduling2;

import lazy.Lazy;
import persistence.SyncStore;

public final class ClockSource implements Lazy.Supplier {
    public final SyncStore source;

    public ClockSource(SyncStore source) {
        this.source = source;
    }

    @Override
    public final Object get() {
        return this.source.load();
    }
}
