/*
 * Holds one int resource id, assigned in a static initializer.
 */
package app.resids;

public final class ResourceIds {

    public static final int bannerLayout;

    static {
        bannerLayout = 2131230961;
    }
}
