/*
 * Dialog cancel listener that forwards the cancelled dialog, with the held StitchEditActivity, to
 * onSaveDialogDismiss. It fires only when the dialog is cancelled, not on every dismissal.
 */
package app.imageedit;

import android.content.DialogInterface;

import pro.capture.screenshot.activity.StitchEditActivity;

public final class StitchCancelListener implements DialogInterface.OnCancelListener {
    public final StitchEditActivity activity;

    public StitchCancelListener(StitchEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        StitchEditActivity.onSaveDialogDismiss(activity, dialog);
    }
}
