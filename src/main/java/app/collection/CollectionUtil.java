/*
 * Null-tolerant helpers that return new ArrayLists rather than the input collections.
 */
package app.collection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class CollectionUtil {

    /**
     * A null collection counts as empty, so callers need no separate null check.
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * Results keep the iteration order, one per item; a null items argument throws
     * NullPointerException from the loop.
     */
    public static <T, R> List<R> map(Iterable<? extends T> items, Function1<? super T, ? extends R> mapper) {
        List<R> result = new ArrayList<>();
        for (T item : items) {
            result.add(mapper.invoke(item));
        }
        return result;
    }

    /**
     * A copy, so the caller may iterate while the source changes.
     */
    public static <T> List<T> toList(Iterable<? extends T> items) {
        List<T> result = new ArrayList<>();
        for (T item : items) {
            result.add(item);
        }
        return result;
    }

    /**
     * -1 when the array holds no element equal to value.
     */
    public static <T> int indexOf(T[] array, T value) {
        // Returns the first match, comparing with equals and letting a null value match a null
        // slot.
        for (int i = 0; i < array.length; i++) {
            if (array[i] == null ? value == null : array[i].equals(value)) {
                return i;
            }
        }
        return -1;
    }
}
