// Stand-in for com.google.android.ump.ConsentDebugSettings (Google UMP consent, not served).
package com.google.android.ump;

import android.content.Context;

public class ConsentDebugSettings {
    ConsentDebugSettings() {
    }

    public static class Builder {
        public Builder(Context context) {
        }

        /**
         * These setters drop their values, while the real builder applies them to consent
         * requests.
         */
        public Builder setDebugGeography(int debugGeography) {
            return this;
        }

        public Builder setForceTesting(boolean forceTesting) {
            return this;
        }

        public ConsentDebugSettings build() {
            return new ConsentDebugSettings();
        }
    }
}
