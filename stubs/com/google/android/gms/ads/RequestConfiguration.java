// Stand-in for com.google.android.gms.ads.RequestConfiguration (Google Mobile Ads, not served).
package com.google.android.gms.ads;

import java.util.List;

public final class RequestConfiguration {
    RequestConfiguration() {
    }

    public static final class Builder {
        /**
         * Unlike the SDK, this stub ignores the test device ids.
         */
        public Builder setTestDeviceIds(List<String> ids) {
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}
