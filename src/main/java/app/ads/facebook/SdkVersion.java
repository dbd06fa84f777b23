/*
 * Exposes a singleton and a static accessor that returns a fixed version string.
 */
package app.ads.facebook;

public final class SdkVersion {

    public static final SdkVersion INSTANCE = new SdkVersion();

    public static final String getVersionName() {
        return "6.17.0.0";
    }
}
