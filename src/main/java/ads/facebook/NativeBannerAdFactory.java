/*
 * Creates native banner ad holders through the Ad2.AdFactory interface by delegating to
 * NativeBannerAdHolder.newInstance.
 */
package ads.facebook;

import app.ads2.Ad2;
import app.ads2.AdConfig;

public final class NativeBannerAdFactory implements Ad2.AdFactory {

    @Override
    public final Ad2 create(AdConfig adConfig, Ad2.AdListener adListener) {
        return NativeBannerAdHolder.newInstance(adConfig, adListener);
    }

}
