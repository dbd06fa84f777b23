// Stand-in for com.google.android.libraries.places.api.Places (Google Places, not served by the
// registry): no Places service is reached; initialization only records the key.
package com.google.android.libraries.places.api;

import android.content.Context;

public final class Places {
    private static String apiKey;

    private Places() {
    }

    public static synchronized void initialize(Context context, String key) {
        apiKey = key;
    }

    public static synchronized boolean isInitialized() {
        return apiKey != null;
    }
}
