/*
 * A serializable event carrying whether a permission was granted. Two events are equal when their
 * flags match.
 */
package app.capture2;

import java.io.Serializable;

public final class PermissionEvent implements Serializable {
    public final boolean granted;

    public PermissionEvent(boolean granted) {
        this.granted = granted;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PermissionEvent)) return false;
        PermissionEvent mainPermissionEvent = (PermissionEvent) o;
        return granted == mainPermissionEvent.granted;
    }

    @Override
    public int hashCode() {
        // Matches equals: events with the same flag give the same hash.
        return Boolean.hashCode(granted);
    }

    @Override
    public String toString() {
        return "MainPermissionEvent(granted=" + granted + ")";
    }
}
