/*
 * Supplier holding an AccessibilityServiceRef and a raw Map; get passes both to the static
 * runValues and returns its result.
 */
package scheduling2;

import lazy.Lazy;

import java.util.Map;

public final class ValuesTask implements Lazy.Supplier {
    public final AccessibilityServiceRef source;
    public final Map values;

    public ValuesTask(AccessibilityServiceRef source, Map map) {
        this.source = source;
        this.values = map;
    }

    @Override
    public final Object get() {
        return AccessibilityServiceRef.runValues(this.source, this.values);
    }
}
