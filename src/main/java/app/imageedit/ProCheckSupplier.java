/*
 * Stateless splash condition whose check() returns SplashActivity.checkSplashEnabled() on every
 * call.
 */
package app.imageedit;

import pro.capture.screenshot.activity.SplashActivity;

import splash.SplashController;

public final class ProCheckSupplier implements SplashController.Condition {
    @Override
    public final boolean check() {
        return SplashActivity.checkSplashEnabled();
    }
}
