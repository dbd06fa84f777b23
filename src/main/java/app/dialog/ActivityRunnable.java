/*
 * Holds an activity and an int so that AppDialogUtil.showRateDialog can run later, from wherever
 * this Runnable is executed.
 */
package app.dialog;

import android.app.Activity;

public final class ActivityRunnable implements Runnable {
    public final Activity paBindActivity;
    public final int code;

    public ActivityRunnable(Activity paBindActivity, int code) {
        this.paBindActivity = paBindActivity;
        this.code = code;
    }

    @Override
    public final void run() {
        AppDialogUtil.showRateDialog(paBindActivity, code);
    }
}
