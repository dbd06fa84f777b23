/*
 * Keeps reusable byte arrays in lists keyed by their length, so takeByteArray can hand back a
 * pooled array of the requested size before allocating a new one. currentSize counts pooled bytes
 * under the lock, and the cache's removal hook subtracts the bytes of any list it drops.
 */
package app.pool;

import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicBoolean;

import androidx.collection.LruCache;

public class ByteArrayPool {
   public final ByteArrayLruCache cache;
   public final Object lock;
   public final AtomicBoolean closed;
   public final int maxSize;
   public int currentSize;

   public ByteArrayPool(int maxSize) {
      // LruCache counts entries by default, so at most 12 distinct lengths are kept.
      this.cache = new ByteArrayLruCache(12);
      this.lock = new Object();
      this.closed = new AtomicBoolean(false);
      this.currentSize = 0;
      this.maxSize = maxSize;
   }

   public byte[] takeByteArray(int size) {
      LinkedList<byte[]> entry = cache.get(size);
      byte[] buf = null;
      if (entry != null) {
         synchronized(this.lock) {
            buf = entry.poll();
            if (buf != null) {
               this.currentSize -= buf.length;
            }
         }
      }

      // Falls back to a new array when there is no list for that size or the list is empty.
      return buf != null ? buf : new byte[size];
   }

   public class ByteArrayLruCache extends LruCache<Integer, LinkedList<byte[]>> {

      public ByteArrayLruCache(int maxSize) {
         super(maxSize);
      }

      // Evicted or replaced entries no longer count toward the pooled size.
      @Override
      public void entryRemoved(boolean evicted, Integer entrySize, LinkedList<byte[]> oldValue, LinkedList<byte[]> newValue) {
         synchronized(ByteArrayPool.this.lock) {
            if (evicted || newValue != null) {
               // Example: dropping the 1024 key while it holds 3 arrays lowers currentSize by
               // 3072.
               ByteArrayPool.this.currentSize -= entrySize * oldValue.size();
            }

         }
      }
   }
}
