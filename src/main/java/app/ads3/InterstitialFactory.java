/*
 * Factory that builds an InterstitialAdLoader for a given config and listener.
 */
package app.ads3;

import app.ads2.Ad2;
import app.ads2.AdConfig;

public final class InterstitialFactory implements Ad2.AdFactory {

  @Override
  public final Ad2 create(AdConfig config, Ad2.AdListener listener) {
    return InterstitialAdLoader.create(config, listener);
  }
}
