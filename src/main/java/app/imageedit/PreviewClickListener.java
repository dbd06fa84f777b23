/*
 * Dialog click listener that passes the dialog and the clicked button index unchanged to
 * PreviewImageActivity.onDeleteDialogClick, adding the PreviewImageActivity it holds.
 */
package app.imageedit;

import android.content.DialogInterface;

import pro.capture.screenshot.activity.PreviewImageActivity;

public final class PreviewClickListener implements DialogInterface.OnClickListener {
    public final PreviewImageActivity activity;

    public PreviewClickListener(PreviewImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        PreviewImageActivity.onDeleteDialogClick(activity, dialog, which);
    }
}
