package app.imaging;

import android.content.Context;

import u4.v_2;

/**
 * Performs an arbitrary transformation on a decoded resource.
 *
 * @param <T> The type of data contained by the resource being transformed.
 */
public interface ResourceTransformation<T> extends CacheKey {

  /**
   * Returns a resource containing the transformed resource data.
   *
   * @param context    A context.
   * @param resource   The resource to transform.
   * @param outWidth   The ideal width in pixels of the returned resource.
   * @param outHeight  The ideal height in pixels of the returned resource.
   */
  v_2<T> transform(Context context, v_2<T> resource, int outWidth,
      int outHeight);
}
