/*
 * Forwards the feedback dialog's show event to FeedbackUtils.bindFeedbackInput, so the input
 * listeners are bound only once the dialog's views exist.
 */
package app.util;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final AlertDialog dialog;

    public DialogShowListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        FeedbackUtils.bindFeedbackInput(this.dialog, dialogInterface);
    }
}
