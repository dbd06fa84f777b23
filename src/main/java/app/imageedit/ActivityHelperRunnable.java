/*
 * Wraps a SplashActivity so that running this object calls SplashActivity.forwardShowSplashAd with
 * that activity, wherever the runnable is posted.
 */
package app.imageedit;

import pro.capture.screenshot.activity.SplashActivity;

public final class ActivityHelperRunnable implements Runnable {
    public final SplashActivity helper;

    public ActivityHelperRunnable(SplashActivity helper) {
        this.helper = helper;
    }

    @Override
    public final void run() {
        SplashActivity.forwardShowSplashAd(helper);
    }
}
