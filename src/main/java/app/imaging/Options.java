/*
 * Holds option values keyed by Option and feeds them into a cache key digest. get falls back to an
 * option's default when no value is stored. Equality and hashing follow the stored map.
 */
package app.imaging;

import java.security.MessageDigest;

public final class Options implements CacheKey {
  public final w.a_2<Option<?>, Object> values = new o5.b_2<>();

  @SuppressWarnings("unchecked")
  public static <T> void updateKey(Option<T> option, Object value, MessageDigest md) {
    option.update((T) value, md);
  }

  @Override
  public void updateDigest(MessageDigest messageDigest) {
    // Entries are written in index order, each as the Option from f(i) together with its value
    // from l(i).
    for (int i = 0; i < values.size(); i++) {
      updateKey(values.f(i), values.l(i), messageDigest);
    }
  }

  @SuppressWarnings("unchecked")
  public <T> T get(Option<T> option) {
    // containsKey is checked first, so an explicitly stored null is returned instead of the
    // default. Example: an unset option with default 5 gives 5, and after set(option, 7) it gives
    // 7.
    return values.containsKey(option) ? (T) values.get(option) : option.getDefaultValue();
  }

  public void putAll(Options other) {
    this.values.g(other.values);
  }

  public <T> Options set(Option<T> option, T value) {
    values.put(option, value);
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof Options) {
      Options other = (Options) o;
      return values.equals(other.values);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return values.hashCode();
  }

  @Override
  public String toString() {
    return "Options{" + "values=" + values + '}';
  }


}
