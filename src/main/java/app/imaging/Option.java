package app.imaging;

import java.security.MessageDigest;

/**
 * Named decode option; identity is the key string alone, so the default value and updater do not
 * affect equals or hashCode.
 */
public final class Option<T> {


  public final T defaultValue;
  public final String key;
  /**
   * Filled lazily by getKeyBytes; volatile so other threads see the array once it is set. Two
   * threads may both compute it, which gives equal bytes.
   */
  public volatile byte[] keyBytes;
  public final CacheKeyUpdater<T> updater;

  /**
   * Shared updater that writes nothing, so options using it leave the cache key digest unchanged.
   */
  public static final CacheKeyUpdater<Object> EMPTY_UPDATER =
      new CacheKeyUpdater<Object>() {
        @Override
        public void update(
            byte[] keyBytes, Object value, MessageDigest messageDigest) {
          // Do nothing.
        }
      };

  /**
   * Returns an Option with the given key, default value and
   * {@link CacheKeyUpdater}.
   *
   * @param key The option's key.
   * @param defaultValue May be null.
   * @param updater The updater used for the cache key.
   */
  public static <T> Option<T> of(
  String key, T defaultValue, CacheKeyUpdater<T> updater) {
    return new Option<>(key, defaultValue, updater);
  }

  /**
   * Returns a static empty {@link CacheKeyUpdater}.
   */
  @SuppressWarnings("unchecked")
  public static <T> CacheKeyUpdater<T> emptyUpdater() {
    return (CacheKeyUpdater<T>) EMPTY_UPDATER;
  }

  public Option(String key, T defaultValue, CacheKeyUpdater<T> updater) {
    // The key must be set because equals, hashCode and getKeyBytes all read it.
    this.key = o5.j_2.b(key);
    this.defaultValue = defaultValue;
    this.updater = o5.j_2.d(updater);
  }

  /**
   * Returns an Option with the given key and no default value.
   */
  public static <T> Option<T> keyOnly(String key) {
    return new Option<>(key, null, Option.<T>emptyUpdater());
  }


  /**
   * Returns an Option with the given key and default value.
   *
   * @param key The option's key.
   * @param defaultValue May be null.
   */
  public static <T> Option<T> withDefault(String key, T defaultValue) {
    return new Option<>(key, defaultValue, Option.<T>emptyUpdater());
  }

  public T getDefaultValue() {
    return defaultValue;
  }



  /**
   * Encodes the key with CacheKey.CHARSET on first use and reuses the array after that.
   */
  public final byte[] getKeyBytes() {
    if (keyBytes == null) {
      keyBytes = key.getBytes(CacheKey.CHARSET);
    }

    return keyBytes;
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof Option) {
      Option<?> other = (Option<?>) o;
      return key.equals(other.key);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return key.hashCode();
  }

  @Override
  public String toString() {
    return "Option{" + "key='" + key + '\'' + '}';
  }

  /**
   * Updates the digest by invoking this Option's {@link CacheKeyUpdater} with a byte
   * representation of the key and the value to be included in the digest.
   */
  public void update(T value, MessageDigest digest) {
    updater.update(this.getKeyBytes(), value, digest);
  }

  /**
   * Writes an option's key and value into a cache key digest.
   *
   * @param <T> The type of data written for the Option.
   */
  public interface CacheKeyUpdater<T> {

    /**
     * Update the given disk cache key.
     *
     * @param keyBytes A byte array containing the bytes for this Key.
     * @param value The current value of the option.
     * @param messageDigest A {@link MessageDigest} to update.
     */
    void update(byte[] keyBytes, T value, MessageDigest messageDigest);
  }
}
