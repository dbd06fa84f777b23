/*
 * Forwards the PhotoActionDialog's positive button to AppDialogUtil.onRateClicked, using the
 * activity captured at construction.
 */
package app.dialog;

import android.app.Activity;

import app.gallery.PhotoActionDialog;

public final class RateClickListener implements PhotoActionDialog.Builder.PositiveListener {
    public final Activity activity;

    public RateClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive(PhotoActionDialog dialog) {
        AppDialogUtil.onRateClicked(activity, dialog);
    }
}
