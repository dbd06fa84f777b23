/*
 * Runnable that calls StitchEditActivity.scrollToTopBridge with the activity it was built with.
 */
package app.imageedit;

import pro.capture.screenshot.activity.StitchEditActivity;

public final class StitchRunnable implements Runnable {
    public final StitchEditActivity activity;

    public StitchRunnable(StitchEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        StitchEditActivity.scrollToTopBridge(activity);
    }
}
