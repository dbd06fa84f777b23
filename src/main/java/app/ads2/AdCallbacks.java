/*
 * Static helpers that take a listener, plus an ad or value for two of them, and do nothing.
 */
package app.ads2;

public final class AdCallbacks {

    public static void ignoreOpen(Ad2.AdListener listener){}

    public static void ignoreClose(Ad2.AdListener listener){}

    public static void ignoreLoad(Ad2.AdListener listener, Ad2 ad){

    }

    public static void ignoreValue(Ad2.AdListener listener, Object value) {

    }

    public static void ignoreFinish(Ad2.AdListener listener) {

    }
}
