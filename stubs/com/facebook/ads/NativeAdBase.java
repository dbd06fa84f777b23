// Stand-in for com.facebook.ads.NativeAdBase (Facebook Audience Network, not served by the
// registry): a load never fills, so the listener's onError runs on the main looper.
package com.facebook.ads;

import android.content.Context;

public abstract class NativeAdBase implements Ad {
    private boolean destroyed;

    NativeAdBase(Context context, String placementId) {
    }

    public NativeAdLoadConfigBuilder buildLoadAdConfig() {
        return new NativeAdLoadConfigBuilder();
    }

    /**
     * Unlike Audience Network, which requests an ad for the placement, this stub never fills and
     * only posts onError with NO_FILL.
     */
    public void loadAd(NativeLoadAdConfig config) {
        NoFill.answer(this, config.listener);
    }

    public boolean isAdLoaded() {
        return false;
    }

    @Override
    public boolean isAdInvalidated() {
        return destroyed;
    }

    @Override
    public void destroy() {
        destroyed = true;
    }

    public static class NativeLoadAdConfig {
        final NativeAdListener listener;

        NativeLoadAdConfig(NativeAdListener listener) {
            this.listener = listener;
        }
    }

    public class NativeAdLoadConfigBuilder {
        private NativeAdListener listener;

        public NativeAdLoadConfigBuilder withAdListener(NativeAdListener listener) {
            this.listener = listener;
            return this;
        }

        public NativeLoadAdConfig build() {
            return new NativeLoadAdConfig(listener);
        }
    }
}
