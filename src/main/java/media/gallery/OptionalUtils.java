/*
 * Unwraps a raw Optional, returning its value or the given default when it is empty.
 */
package media.gallery;

import java.util.Optional;

public final class OptionalUtils {
    public static Object orElseValue(Optional optional, Object defaultValue) {
        return optional.orElse(defaultValue);
    }
}
