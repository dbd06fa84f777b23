package app.imaging;

import java.io.IOException;

import u4.v_2;

/**
 * An interface for decoding arbitrary resources.
 *
 * @param <T> The type of the data that the resource will be loaded from.
 * @param <Z> The type of resource data that will be decoded.
 */
public interface ResourceDecoder<T, Z> {

  /**
   * Tells whether this decoder can decode the given source with these options; may read the
   * source, so it can throw IOException.
   */
  boolean handles(T t, Options options) throws IOException;

  /**
   * Returns a decoded resource.
   *
   * @param source   The data to decode the resource from.
   * @param width    The ideal width in pixels of the decoded resource.
   * @param height   The ideal height in pixels of the decoded resource.
   * @param options  A set of {@link Option} that may be used to modify
   *                 how the resource is decoded.
   */
  v_2<Z> decode(
      T source, int width, int height, Options options)
      throws IOException;
}
