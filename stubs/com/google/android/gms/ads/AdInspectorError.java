// Stand-in for com.google.android.gms.ads.AdInspectorError (Google Mobile Ads, not served by the registry).
package com.google.android.gms.ads;

public final class AdInspectorError extends AdError {
    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_FAILED_TO_LOAD = 1;
    public static final int ERROR_CODE_NOT_IN_TEST_MODE = 2;
    public static final int ERROR_CODE_ALREADY_OPEN = 3;

    public AdInspectorError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
