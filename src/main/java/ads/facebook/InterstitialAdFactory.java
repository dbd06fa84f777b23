/*
 * Creates interstitial ad holders through the Ad2.AdFactory interface by passing the config and
 * listener straight to InterstitialAdHolder.
 */
package ads.facebook;

import app.ads2.Ad2;
import app.ads2.AdConfig;

public final class InterstitialAdFactory implements Ad2.AdFactory {

    @Override
    public final Ad2 create(AdConfig adConfig, Ad2.AdListener adListener) {
        return InterstitialAdHolder.newInstance(adConfig, adListener);
    }

}
