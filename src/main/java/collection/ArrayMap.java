/*
 * Adapts a SimpleArrayMap to java.util.Map in two ways. It overrides the Object-typed lookup
 * methods with unchecked casts. It also exposes entry, key and value views as inner classes that
 * read and write the same map through keyAt, valueAt, setValueAt and removeAt. Each view is
 * created on first request and kept in a public cache field, so repeated calls return the same
 * object. Iterators walk positions 0 to size-1. Removal through a view shifts later entries down
 * by one, so the entry iterator and the bulk removals step their indices back and skip nothing.
 */
package collection;

import helpers.ContainerHelpers;

import java.lang.reflect.Array;
import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * {@link java.util.Map} view over a {@link SimpleArrayMap}, with cached entry, key and
 * value collections that read and write the underlying map.
 *
 * @param <K> Key type.
 * @param <V> Value type.
 *
 */
public class ArrayMap<K, V> extends SimpleArrayMap<K, V> implements Map<K, V> {

    /**
     * Create a new empty ArrayMap.
     */
    public ArrayMap() {
        super();
    }

    /**
     * Create a new ArrayMap with a given initial capacity.
     */
    public ArrayMap(int capacity) {
        super(capacity);
    }

    /**
     * Create a new ArrayMap with items from the given map.
     */
    public ArrayMap(SimpleArrayMap map) {
        super(map);
    }

    /**
     * Filled lazily by entrySet, keySet and values. Each view keeps no state beyond the outer map,
     * so one instance per map is enough.
     */
    public ArrayMap<K, V>.EntrySet entrySetCache;
    public ArrayMap<K, V>.KeySet keySetCache;
    public ArrayMap<K, V>.ValueCollection valuesCache;

    /**
     * Return a {@link java.util.Set} for iterating over and interacting with all mappings
     * in the map.
     *
     * <p><b>Note:</b> the iterator is itself the entry it returns, so an entry is only
     * valid while the iterator is positioned on it and cannot be retained.</p>
     */
    public Set<Map.Entry<K, V>> entrySet() {
        // Reads the cache, and on the first call creates the view and stores it; later calls
        // return the same instance.
        ArrayMap<K, V>.EntrySet entrySet = entrySetCache;
        if (entrySet == null) {
            entrySetCache = entrySet = new ArrayMap<K, V>.EntrySet();
        }
        return entrySet;
    }

    /**
     * Return a {@link java.util.Set} for iterating over and interacting with all keys
     * in the map.
     */
    public Set<K> keySet() {
        ArrayMap<K, V>.KeySet keySet = keySetCache;
        if (keySet == null) {
            keySetCache = keySet = new ArrayMap<K, V>.KeySet();
        }
        return keySet;
    }

    /**
     * Return a {@link Collection} for iterating over and interacting with all values
     * in the map.
     */
    public Collection<V> values() {
        ArrayMap<K, V>.ValueCollection values = valuesCache;
        if (values == null) {
            valuesCache = values = new ArrayMap<K, V>.ValueCollection();
        }
        return values;
    }


    /**
     * Perform a {@link #put(Object, Object)} of all key/value pairs in {@code array}
     * @param array The map whose mappings are to be added.
     */
    public void putAll(Map<? extends K, ? extends V> array) {
        // Reserves room for size() plus the incoming count in one step, which is exact when no
        // incoming key is already present. Keys already present are replaced by put, leaving spare
        // capacity.
        ensureCapacity(size() + array.size());
        for (final Map.Entry<? extends K, ? extends V> entry : array.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }

    public static <T> boolean setsEqual(Set<T> lhs, Object rhs) {
        // Checks identity first, then equal size plus containsAll. If containsAll throws
        // NullPointerException or ClassCastException, the sets count as unequal instead of
        // propagating the exception. Example: a two-key set against a Set of the same two keys
        // gives true; against a List of them it gives false.
        if (lhs == rhs) {
            return true;
        }
        if (rhs instanceof Set<?>) {
            final Set<?> set = (Set<?>) rhs;
            try {
                return lhs.size() == set.size() && lhs.containsAll(set);
            } catch (final NullPointerException | ClassCastException ignored) {
            }
        }
        return false;
    }

    /**
     * Helper for {@link #entrySet()}.
     */
    public final class EntrySet extends AbstractSet<Map.Entry<K, V>> {
        public Iterator<Map.Entry<K, V>> iterator() {
            return new EntryIterator();
        }

        public int size() {
            return ArrayMap.this.size();
        }
    }

    /**
     * Helper for {@link #entrySet()}.
     */
    public final class EntryIterator implements Iterator<Map.Entry<K, V>>, Map.Entry<K, V> {
        /**
         * index is the current position, -1 before the first next(). lastIndex is size-1 captured
         * at construction, so entries added during iteration are not visited. hasCurrent is true
         * only between next() and remove().
         */
        public int index = -1;
        public int lastIndex;
        public boolean hasCurrent;

        public EntryIterator() {
            lastIndex = size() - 1;
        }

        @Override
        public boolean equals(Object o) {
            // Equality, hashing and the accessors use the entry at the current position, so they
            // are meaningful only until the iterator moves; after remove they throw.
            if (!hasCurrent)
                throw new IllegalStateException(
                        "This container does not support retaining Map.Entry objects");

            if (!(o instanceof Map.Entry)) {
                return false;
            }

            final Map.Entry<?, ?> e = (Map.Entry<?, ?>) o;
            return ContainerHelpers.equal(e.getKey(), keyAt(index))
                    && ContainerHelpers.equal(e.getValue(), valueAt(index));
        }

        public K getKey() {
            if (!hasCurrent)
                throw new IllegalStateException(
                        "This container does not support retaining Map.Entry objects");
            return keyAt(index);
        }

        public V getValue() {
            if (!hasCurrent)
                throw new IllegalStateException(
                        "This container does not support retaining Map.Entry objects");
            return valueAt(index);
        }

        public boolean hasNext() {
            return index < lastIndex;
        }

        @Override
        public int hashCode() {
            if (!hasCurrent)
                throw new IllegalStateException(
                        "This container does not support retaining Map.Entry objects");

            final K key = keyAt(index);
            final V value = valueAt(index);
            // Key hash XOR value hash, with null counted as 0, matching the Map.Entry contract so
            // this entry agrees with other Map.Entry implementations.
            return (key == null ? 0 : key.hashCode())
                    ^ (value == null ? 0 : value.hashCode());
        }

        public Map.Entry<K, V> next() {
            if (!hasNext()) {
                throw new NoSuchElementException();
            }

            ++index;
            hasCurrent = true;
            // Returns itself rather than a new entry, so a caller's reference changes meaning on
            // the next call.
            return this;
        }

        public void remove() {
            if (!hasCurrent)
                throw new IllegalStateException();

            // removeAt shifts later entries down one slot, and stepping index and lastIndex back
            // makes the next call land on the entry that moved into the removed slot. Example:
            // with size 3 and the iterator at index 1, after remove index is 0 and lastIndex is 1,
            // so next() returns the former third entry at position 1.
            removeAt(index);
            --index;
            --lastIndex;
            // Clearing hasCurrent makes a second remove, or any access before next(), throw
            // IllegalStateException.
            hasCurrent = false;
        }

        public V setValue(V object) {
            if (!hasCurrent)
                throw new IllegalStateException(
                        "This container does not support retaining Map.Entry objects");
            // Writes through to the map at the current position and returns what setValueAt
            // returns.
            return setValueAt(index, object);
        }

        @Override
        public String toString()
        {
            // Throws IllegalStateException, like getKey, when not positioned on an entry.
            return getKey() + "=" + getValue();
        }
    }

    /**
     * Helper for {@link #keySet()}.
     */
    public final class KeySet implements Set<K> {
        /**
         * Keys can only enter through the map's put, so adding via the view is unsupported.
         */
        public boolean add(K object) {
            throw new UnsupportedOperationException();
        }

        public boolean addAll(Collection<? extends K> collection) {
            throw new UnsupportedOperationException();
        }

        public void clear() {
            ArrayMap.this.clear();
        }

        public boolean contains(Object object) {
            return containsKey(object);
        }

        public boolean containsAll(Collection<?> collection) {
            return containsAllKeys(collection);
        }

        @Override
        public boolean equals(Object object) {
            // Compares by size and membership through setsEqual, so any Set with the same keys is
            // equal.
            return setsEqual(this, object);
        }

        @Override
        public int hashCode() {
            // Sums the key hashes, with null as 0, per the java.util.Set hashCode contract, so
            // this set hashes the same as any equal Set.
            int result = 0;
            for (int i = size() - 1; i >= 0; i--) {
                final K obj = keyAt(i);
                result += obj == null ? 0 : obj.hashCode();
            }
            return result;
        }

        public boolean isEmpty() {
            return ArrayMap.this.isEmpty();
        }

        public Iterator<K> iterator() {
            return new KeyIterator();
        }

        public boolean remove(Object object) {
            // The cast is unchecked under erasure, so a key of the wrong type is not rejected
            // here; a negative index means the key is absent.
            final int index = indexOfKey((K) object);
            if (index >= 0) {
                ArrayMap.this.removeAt(index);
                return true;
            }
            return false;
        }

        public boolean removeAll(Collection<?> collection) {
            return removeAllKeys(collection);
        }

        public boolean retainAll(Collection<?> collection) {
            return retainAllKeys(collection);
        }

        public int size() {
            return ArrayMap.this.size();
        }

        public Object[] toArray() {
            final int length = size();
            final Object[] result = new Object[length];
            for (int i = 0; i < length; i++) {
                result[i] = keyAt(i);
            }
            return result;
        }

        public <T> T[] toArray(T[] array) {
            final int length = size();
            // A too-small array is replaced by a new one of the same component type and exact
            // length; otherwise the given array is filled in place.
            final T[] result =
                    array.length < length ? (T[]) Array.newInstance(
                            array.getClass().getComponentType(), length) : array;

            for (int i = 0; i < length; i++) {
                result[i] = (T) keyAt(i);
            }

            if (result.length > length) {
                // Marks the end with null when the array is longer, as Collection.toArray
                // specifies; later slots are left untouched. Example: an array of length 5 and 3
                // keys gives keys at 0 to 2 and null at 3.
                result[length] = null;
            }

            return result;
        }
    }

    /**
     * Helper for {@link #values()}.
     */
    public final class ValueCollection implements Collection<V> {
        public boolean add(V object) {
            throw new UnsupportedOperationException();
        }

        public boolean addAll(Collection<? extends V> collection) {
            throw new UnsupportedOperationException();
        }

        public void clear() {
            ArrayMap.this.clear();
        }

        public boolean contains(Object object) {
            // Matching goes through indexOfValue, the map's own value search, not through hashing.
            return indexOfValue((V) object) >= 0;
        }

        public boolean containsAll(Collection<?> collection) {
            final Iterator<?> it = collection.iterator();
            while (it.hasNext()) {
                if (!contains(it.next())) {
                    return false;
                }
            }
            return true;
        }

        public boolean isEmpty() {
            return ArrayMap.this.isEmpty();
        }

        public Iterator<V> iterator() {
            return new ValueIterator();
        }

        public boolean remove(Object object) {
            // Only one mapping holding an equal value is removed per call, even if several keys
            // map to it.
            final int index = indexOfValue((V) object);
            if (index >= 0) {
                ArrayMap.this.removeAt(index);
                return true;
            }
            return false;
        }

        public boolean removeAll( Collection<?> collection) {
            int result = 0;
            for (int i = 0, end = size(); i < end; i++) {
                if (collection.contains(valueAt(i))) {
                    // After removeAt, the next element has slid into slot i, so i and end are
                    // stepped back to test that slot again. Example: values [x, y, x] with
                    // collection {x}: x at 0 is removed, y (now at 0) is kept, x (now at 1) is
                    // removed, leaving [y] and returning true.
                    removeAt(i);
                    i--;
                    end--;
                    result = 1;
                }
            }
            // True when at least one mapping was removed.
            return result != 0;
        }

        public boolean retainAll(Collection<?> collection) {
            int result = 0;
            for (int i = 0, end = size(); i < end; i++) {
                // Same index correction as removeAll, but keeps only values the collection
                // contains.
                if (!collection.contains(valueAt(i))) {
                    removeAt(i);
                    i--;
                    end--;
                    result = 1;
                }
            }
            return result != 0;
        }

        public int size() {
            return ArrayMap.this.size();
        }

        public Object[] toArray() {
            final int length = size();
            final Object[] result = new Object[length];
            for (int i = 0; i < length; i++) {
                result[i] = valueAt(i);
            }
            return result;
        }

        public <T> T[] toArray(T[] array) {
            final int length = size();
            final T[] result =
                    array.length < length ? (T[]) Array.newInstance(
                            array.getClass().getComponentType(), length) : array;

            for (int i = 0; i < length; i++) {
                result[i] = (T) valueAt(i);
            }

            if (result.length > length) {
                result[length] = null;
            }

            return result;
        }
    }


    /**
     * Helper for {@link #keySet()}.
     */
    public final class KeyIterator extends ColumnIterator<K> {
        public KeyIterator() {
            // The iterator is given the size at construction; colGet and colRemove supply
            // per-position reading and removal.
            super(ArrayMap.this.size());
        }

        @Override
        public K colGet(int index) {
            return keyAt(index);
        }

        @Override
        public void colRemove(int index) {
            removeAt(index);
        }
    }

    /**
     * Helper for {@link #values()}.
     */
    public final class ValueIterator extends ColumnIterator<V> {
        public ValueIterator() {
            super(ArrayMap.this.size());
        }

        @Override
        public V colGet(int index) {
            return valueAt(index);
        }

        @Override
        public void colRemove(int index) {
            removeAt(index);
        }
    }

    public boolean containsKey(Object key) {
        // Bridges Map's Object-typed signature to the K-typed SimpleArrayMap method through an
        // unchecked cast, which checks nothing at runtime.
        return super.containsKey((K) key);
    }

    public boolean containsValue(Object value) {
        return super.containsValue((V) value);
    }

    public V get(Object key) {
        return super.get((K) key);
    }

    public boolean containsAllKeys(Collection<?> keys) {
        // Stops at the first missing key; an empty collection gives true.
        final Iterator<?> it = keys.iterator();
        while (it.hasNext()) {
            if (!containsKey(it.next())) {
                return false;
            }
        }
        return true;
    }

    public boolean removeAllKeys(Collection<?> keys) {
        // Reports a change by comparing sizes before and after, so duplicate or absent keys in the
        // argument do not affect the result.
        final int osize = size();
        for (final Object k : keys) {
            remove(k);
        }
        return osize != size();
    }

    public boolean retainAllKeys(Collection<?> keys) {
        final int osize = size();
        // Walking from the end means removeAt only shifts entries already visited, so no index
        // correction is needed.
        for (int i = size() - 1; i >= 0; i--) {
            if (!keys.contains(keyAt(i))) {
                removeAt(i);
            }
        }
        return osize != size();
    }

    public V remove(Object key) {
        // Unchecked cast as in containsKey; returns whatever the typed remove returns.
        return super.remove((K) key);
    }
}
