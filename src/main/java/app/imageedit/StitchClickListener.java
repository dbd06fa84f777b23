/*
 * Dialog click listener that passes the dialog and the clicked button index to
 * StitchEditActivity.onExitDialogClick, along with the held activity.
 */
package app.imageedit;

import android.content.DialogInterface;

import pro.capture.screenshot.activity.StitchEditActivity;

public final class StitchClickListener implements DialogInterface.OnClickListener {
    public final StitchEditActivity activity;

    public StitchClickListener(StitchEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        StitchEditActivity.onExitDialogClick(activity, dialog, which);
    }
}
