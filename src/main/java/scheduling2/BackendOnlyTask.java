/*
 * Supplier whose get passes the captured AccessibilityServiceRef to the static runBackendOnly and
 * returns its result, deferring that call until then.
 */
package scheduling2;

import lazy.Lazy;

public final class BackendOnlyTask implements Lazy.Supplier {
    public final AccessibilityServiceRef source;

    public BackendOnlyTask(AccessibilityServiceRef accessibilityServiceRef) {
        this.source = accessibilityServiceRef;
    }

    @Override
    public final Object get() {
        return AccessibilityServiceRef.runBackendOnly(this.source);
    }
}
