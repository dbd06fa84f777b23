/*
 * Creates native ad holders through the Ad2.AdFactory interface by delegating to
 * NativeAdHolder.newInstance.
 */
package ads.facebook;

import app.ads2.Ad2;
import app.ads2.AdConfig;

public final class NativeAdFactory implements Ad2.AdFactory {

    @Override
    public final Ad2 create(AdConfig adConfig, Ad2.AdListener adListener) {
        return NativeAdHolder.newInstance(adConfig, adListener);
    }

}
