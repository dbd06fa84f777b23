// Stand-in for com.google.android.ump.ConsentRequestParameters (Google UMP consent, not served).
package com.google.android.ump;

public class ConsentRequestParameters {
    ConsentRequestParameters() {
    }

    public static final class Builder {
        /**
         * Both setters drop their values, unlike the real builder.
         */
        public Builder setTagForUnderAgeOfConsent(boolean tag) {
            return this;
        }

        public Builder setConsentDebugSettings(ConsentDebugSettings settings) {
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
