/*
 * Factory that builds a NativeAdLoader for a given config and listener.
 */
package app.ads3;

import app.ads2.Ad2;
import app.ads2.AdConfig;

public final class NativeFactory implements Ad2.AdFactory {

  @Override
  public final Ad2 create(AdConfig config, Ad2.AdListener listener) {
    return NativeAdLoader.create(config, listener);
  }
}
