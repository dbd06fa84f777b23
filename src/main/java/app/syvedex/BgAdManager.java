/*
 * Declares key-addressed operations for loading, cancelling, checking, showing and releasing ads
 * through a service. A helper fills in the default maxSize for loadAd. Every method takes the same
 * string key that was given to loadAd.
 */
package app.syvedex;

import android.graphics.Point;

import app.ads2.Ad2;
import app.ads2.AdRequest;
import app.ads2.AdSize;
import app.service.Service;

/**
 * Interface for loading, checking, and consuming background ads.
 */
public interface BgAdManager extends Service {
    /**
     * maxSize may be null, as the helper passes when flag 16 is set. gate is stored on the
     * request.
     */
    boolean loadAd(String key, AdSize adType, Ad2.AdListener listener, AdRequest.AdGate gate, Point maxSize);

    void cancelAd(String key);

    boolean isAdLoading(String key);

    void showAd(String key);

    boolean isAdLoaded(String key);

    void releaseAd(String key);

    public static final class AdsControllerHelper {
        // Default-argument bridge: flag 16 means maxSize was left at its default (null).
        public static boolean loadAd(BgAdManager _this, String key, AdSize adType,
                                     Ad2.AdListener listener, AdRequest.AdGate gate, Point maxSize,
                                     int flags, Object ctor_tag) {
            // A non-null tag always throws, so callers must pass null.
            if (ctor_tag != null) {
                throw new UnsupportedOperationException(
                    "Super calls with default arguments not supported in this target, function: loadAd");
            }
            // Only bit 16 of flags is tested, and any other bits are ignored. For example, flags
            // 16 with Point(320, 50) still passes null.
            return _this.loadAd(key, adType, listener, gate,
                (flags & 16) != 0 ? null : maxSize);
        }
    }
}
