/*
 * Exposes a singleton and a static accessor that returns a fixed version string.
 */
package app.ads.facebook;

public final class MediationVersion {

    public static final MediationVersion INSTANCE = new MediationVersion();

    public static final String getVersionName() {
        return "6.17.0";
    }
}
