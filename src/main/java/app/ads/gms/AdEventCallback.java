/*
 * Declares one callback method that takes no arguments and returns nothing.
 */
package app.ads.gms;

public interface AdEventCallback {
    void onAdEvent();
}
