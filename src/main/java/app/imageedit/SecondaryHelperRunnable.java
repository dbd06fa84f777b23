/*
 * Runnable that calls SplashActivity.forwardGoToMain with the held activity when it runs.
 */
package app.imageedit;

import pro.capture.screenshot.activity.SplashActivity;

public final class SecondaryHelperRunnable implements Runnable {
    public final SplashActivity helper;

    public SecondaryHelperRunnable(SplashActivity helper) {
        this.helper = helper;
    }

    @Override
    public final void run() {
        SplashActivity.forwardGoToMain(helper);
    }
}
