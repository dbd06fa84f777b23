/*
 * Factory that builds an OpenAdLoader directly through its constructor.
 */
package app.ads3;

import app.ads2.Ad2;
import app.ads2.AdConfig;

public final class OpenAdFactory implements Ad2.AdFactory {

  @Override
  public final Ad2 create(AdConfig config, Ad2.AdListener listener) {
    return new OpenAdLoader(config, listener);
  }
}
