/*
 * Static helper whose isRestricted returns false for any options object.
 */
package app.request;

public final class RequestSupport {

    public static boolean isRestricted(RequestOptions options) {
        return false;
    }

}
