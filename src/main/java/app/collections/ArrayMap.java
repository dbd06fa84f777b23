/*
 * Exposes SimpleArrayMap's inherited index-based storage through the java.util.Map interface.
 * Lookups and removals cast their Object arguments to the key or value type and call the inherited
 * methods, and the views pass every read and write on to keyAt, valueAt, removeAt and related
 * inherited calls. Because removeAt shifts later entries down, the removing loops below either
 * walk backward or step their index back after each removal.
 */
package app.collections;

import app.common.ObjectUtils;
import java.lang.reflect.Array;
import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * A {@link Map} built on the array storage of {@link SimpleArrayMap}. Its key set, value
 * collection and entry set are live views backed by the map.
 *
 * <p>The views and their iterators do no book-keeping to detect concurrent modification.
 * The entry iterator returns itself as the current entry, so an entry is only valid until
 * the iterator moves on or removes it.
 */
public class ArrayMap<K, V> extends SimpleArrayMap<K, V> implements Map<K, V> {
    /**
     * Created on first request and cached, so later keySet, values or entrySet calls return the
     * same object; the views keep no data of their own.
     */
    public KeySet keySetView;
    public ValueCollection valuesView;
    public EntrySet entrySetView;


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
     * Create a ArrayMap with the mappings from the given map.
     */
    public ArrayMap(SimpleArrayMap map) {
        super(map);
    }


    /**
     * The cast is unchecked and erased at run time, so a key of the wrong type reaches the
     * inherited lookup rather than failing here.
     */
    @Override
    public boolean containsKey(Object key) {
        return super.containsKey((K) key);
    }

    @Override
    public boolean containsValue(Object value) {
        return super.containsValue((V) value);
    }

    @Override
    public Set<Entry<K, V>> entrySet() {
        EntrySet entries = entrySetView;
        if (entries == null) {
            entries = new EntrySet();
            entrySetView = entries;
        }
        return entries;
    }

    @Override
    public V get(Object key) {
        return super.get((K) key);
    }

    @Override
    public Set<K> keySet() {
        KeySet keys = keySetView;
        if (keys == null) {
            keys = new KeySet();
            keySetView = keys;
        }
        return keys;
    }

    @Override
    public V remove(Object key) {
        return super.remove((K) key);
    }

    @Override
    public Collection<V> values() {
        ValueCollection values = valuesView;
        if (values == null) {
            values = new ValueCollection();
            valuesView = values;
        }
        return values;
    }


    /**
     * Stops at the first missing key; an empty collection gives true.
     */
    public boolean containsAllKeys(Collection<?> collection) {
        for (Object key : collection) {
            if (!containsKey(key)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Change is detected by comparing sizes, so duplicates and absent keys do no harm: removing
     * [a, a, z] from {a, b, c} leaves size 2 and returns true.
     */
    public boolean removeAllKeys(Collection<?> collection) {
        int originalSize = size();

        for (Object key : collection) {
            remove(key);
        }

        return originalSize != size();
    }

    @Override
    public void putAll(Map<? extends K, ? extends V> map) {
        // The sum of both sizes is an upper bound, since keys already present are replaced rather
        // than added: merging two entries into three where one key overlaps reserves room for 5
        // and ends with 4.
        final int newSize = size() + map.size();

        ensureCapacity(newSize);

        for (Entry<? extends K, ? extends V> entry : map.entrySet())
            put(entry.getKey(), entry.getValue());
    }

    public boolean retainAllKeys(Collection<?> collection) {
        int originalSize = size();

        // Walking from the last index down means a removeAt only shifts entries that were already
        // checked.
        for (int i = size() - 1; i >= 0; i--) {
            if (!collection.contains(keyAt(i))) {
                removeAt(i);
            }
        }

        return originalSize != size();
    }

    /**
     * Equal when the other object is a Set of the same size containing every element of set; a
     * NullPointerException or ClassCastException from containsAll counts as not equal.
     */
    public static <T> boolean setEquals(Set<T> set, Object object) {
        if (set == object) {
            return true;
        }
        if (object instanceof Set) {
            Set<?> s = (Set<?>) object;
            try {
                return set.size() == s.size() && set.containsAll(s);
            } catch (NullPointerException ignored) {
                return false;
            } catch (ClassCastException ignored) {
                return false;
            }
        }
        return false;
    }


    /**
     * One object serves as both iterator and current entry, reading keyAt and valueAt at
     * currentIndex on every call. lastIndex is set to size() - 1 when the iterator is made and is
     * lowered only by this iterator's own remove.
     */
    public final class EntryIterator implements Iterator<Entry<K, V>>, Entry<K, V> {
        public int lastIndex;
        public int currentIndex;
        /**
         * True between next() and remove(); the entry accessors throw IllegalStateException while
         * it is false, including before the first next().
         */
        public boolean entryValid;


        public EntryIterator() {
            lastIndex = ArrayMap.this.size() - 1;
            currentIndex = -1;
        }


        @Override
        public boolean equals(Object object) {
            if (!entryValid) {
                throw new IllegalStateException("This container does not support retaining Map.Entry objects");
            }

            if (!(object instanceof Entry<?, ?>)) {
                return false;
            }
            Entry<?, ?> e = (Entry<?, ?>) object;
            return ObjectUtils.equal(e.getKey(), keyAt(currentIndex))
                    && ObjectUtils.equal(e.getValue(), valueAt(currentIndex));
        }

        @Override
        public K getKey() {
            if (entryValid) {
                return keyAt(currentIndex);
            } else {
                throw new IllegalStateException("This container does not support retaining Map.Entry objects");
            }
        }

        @Override
        public V getValue() {
            if (entryValid) {
                return valueAt(currentIndex);
            } else {
                throw new IllegalStateException("This container does not support retaining Map.Entry objects");
            }
        }

        @Override
        public boolean hasNext() {
            return currentIndex < lastIndex;
        }

        @Override
        public int hashCode() {
            if (entryValid) {
                final K key = keyAt(currentIndex);
                final V value = valueAt(currentIndex);

                // Key hash XOR value hash with null counted as 0, as the Map.Entry contract
                // requires, so equal entries from other maps hash alike.
                return (key == null ? 0 : key.hashCode()) ^
                        (value == null ? 0 : value.hashCode());
            } else {
                throw new IllegalStateException("This container does not support retaining Map.Entry objects");
            }
        }

        @Override
        public Entry<K, V> next() {
            if (!hasNext()) {
                throw new NoSuchElementException();
            }
            currentIndex++;
            entryValid = true;
            return this;
        }

        @Override
        public void remove() {
            if (!entryValid) {
                throw new IllegalStateException();
            }
            // removeAt shifts later entries down one slot, so stepping currentIndex back lets
            // next() reach the entry that moved in: with three entries and currentIndex 1, remove
            // leaves currentIndex 0 and lastIndex 1, and next() returns the old third entry at
            // index 1.
            removeAt(currentIndex);
            currentIndex--;
            lastIndex--;
            entryValid = false;
        }

        @Override
        public V setValue(V object) {
            if (entryValid) {
                return setValueAt(currentIndex, object);
            } else {
                throw new IllegalStateException("This container does not support retaining Map.Entry objects");
            }
        }

        @Override
        public String toString() {
            // Goes through getKey and getValue, so it throws like them when no entry is current.
            return getKey() + "=" + getValue();
        }
    }


    /**
     * Supplies per-index reads and removals to IndexBasedArrayIterator, which is given the map
     * size at the moment the iterator is made.
     */
    public final class KeyIterator extends IndexBasedArrayIterator<K> {
        public KeyIterator() {
            super(ArrayMap.this.size());
        }

        @Override
        public K elementAt(int index) {
            return ArrayMap.this.keyAt(index);
        }

        @Override
        public void removeAt(int index) {
            ArrayMap.this.removeAt(index);
        }
    }

    /**
     * Same as KeyIterator but reads values; removing through it deletes the whole mapping.
     */
    public final class ValueIterator extends IndexBasedArrayIterator<V> {
        public ValueIterator() {
            super(ArrayMap.this.size());
        }

        @Override
        public V elementAt(int index) {
            return ArrayMap.this.valueAt(index);
        }

        @Override
        public void removeAt(int index) {
            ArrayMap.this.removeAt(index);
        }
    }


    /**
     * Live key view: reads, removals and clear go straight to the map, while add and addAll throw
     * UnsupportedOperationException.
     */
    public final class KeySet implements Set<K> {
        @Override
        public boolean add(K object) {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean addAll(Collection<? extends K> collection) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void clear() {
            ArrayMap.this.clear();
        }

        @Override
        public boolean contains(Object other) {
            return containsKey(other);
        }

        @Override
        public boolean containsAll(Collection<?> collection) {
            return containsAllKeys(collection);
        }

        @Override
        public boolean equals(Object object) {
            return setEquals(this, object);
        }

        @Override
        public int hashCode() {
            // Sum of key hash codes with null as 0, matching the Set contract, so it equals the
            // hash of any equal Set.
            int hashCode = 0;
            for (int i = size() - 1; i >= 0; i--) {
                final K obj = keyAt(i);
                hashCode += obj == null ? 0 : obj.hashCode();
            }
            return hashCode;
        }

        @Override
        public boolean isEmpty() {
            return ArrayMap.this.isEmpty();
        }

        @Override
        public Iterator<K> iterator() {
            return new KeyIterator();
        }

        @Override
        public boolean remove(Object object) {
            // Deletes the whole mapping for the key; returns false when indexOfKey reports a
            // negative index.
            int index = indexOfKey((K) object);
            if (index >= 0) {
                removeAt(index);
                return true;
            }
            return false;
        }

        @Override
        public boolean removeAll(Collection<?> collection) {
            return removeAllKeys(collection);
        }

        @Override
        public boolean retainAll(Collection<?> collection) {
            return retainAllKeys(collection);
        }

        @Override
        public int size() {
            return ArrayMap.this.size();
        }

        @Override
        public Object[] toArray() {
            Object[] array = new Object[size()];
            final int size = size();
            for (int i = 0; i < size; i++) {
                array[i] = keyAt(i);
            }

            return array;
        }

        @Override
        public <T> T[] toArray(T[] array) {
            // A too-small array is replaced by a new one of the same component type; a larger one
            // gets null just after the last key, so length 5 with 3 keys sets index 3 to null and
            // leaves index 4 alone.
            int size = size();
            if (array.length < size) {
                array = (T[]) Array.newInstance(array.getClass().getComponentType(), size);
            }
            for (int i = 0; i < size; i++) {
                array[i] = (T) (keyAt(i));
            }
            if (array.length > size) {
                array[size] = null;
            }
            return array;
        }
    }

    public final class ValueCollection implements Collection<V> {

        @Override
        public boolean add(V object) {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean addAll(Collection<? extends V> collection) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void clear() {
            ArrayMap.this.clear();
        }

        @Override
        public boolean contains(Object other) {
            // Delegates to indexOfValue, so one mapping holding an equal value is enough.
            return indexOfValue((V) other) >= 0;
        }

        @Override
        public boolean containsAll(Collection<?> collection) {
            for (Object object : collection) {
                if (!contains(object)) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public boolean isEmpty() {
            return ArrayMap.this.isEmpty();
        }

        @Override
        public Iterator<V> iterator() {
            return new ValueIterator();
        }

        @Override
        public boolean remove(Object object) {
            // Removes only the mapping at the index indexOfValue returns; other keys holding an
            // equal value stay.
            int index = indexOfValue((V) object);
            if (index >= 0) {
                removeAt(index);
                return true;
            }
            return false;
        }

        @Override
        public boolean removeAll(Collection<?> collection) {
            int size = size();
            boolean changed = false;
            // After removeAt, i and size both step back so the entry shifted into slot i is
            // checked next: values [x, y, x] with collection {x} become [y] in three passes.
            for (int i = 0; i < size; i++) {
                final V v = valueAt(i);
                if (collection.contains(v)) {
                    removeAt(i);
                    i--;
                    size--;
                    changed = true;
                }
            }
            return changed;
        }

        @Override
        public boolean retainAll(Collection<?> collection) {
            int size = size();
            boolean changed = false;
            // Same index correction as removeAll, with the test inverted so values missing from
            // the collection are removed.
            for (int i = 0; i < size; i++) {
                final V v = valueAt(i);
                if (!collection.contains(v)) {
                    removeAt(i);
                    i--;
                    size--;
                    changed = true;
                }
            }
            return changed;
        }

        @Override
        public int size() {
            return ArrayMap.this.size();
        }

        @Override
        public Object[] toArray() {
            int size = ArrayMap.this.size();
            Object[] result = new Object[size];
            for (int i = 0; i < size; i++) {
                result[i] = valueAt(i);
            }
            return result;
        }

        @Override
        public <T> T[] toArray(T[] array) {
            int size = size();
            if (array.length < size) {
                Object[] newArray =
                        (Object[]) Array.newInstance(array.getClass().getComponentType(), size);
                array = (T[]) newArray;
            }
            // Each slot is overwritten from valueAt; a larger array gets null right after the last
            // value, as Collection.toArray requires.
            for (int i = 0; i < size; i++) {
                array[i] = (T) valueAt(i);
            }
            if (array.length > size) {
                array[size] = null;
            }
            return array;
        }
    }

    /**
     * The contains, remove, equals and hashCode inherited from AbstractSet and AbstractCollection
     * run through this iterator and size, so they read and remove through EntryIterator.
     */
    public final class EntrySet extends AbstractSet<Entry<K, V>> {
        @Override
        public Iterator<Entry<K, V>> iterator() {
            return new EntryIterator();
        }

        @Override
        public int size() {
            return ArrayMap.this.size();
        }
    }
}
