/*
 * Routes a view click to AppDialogUtil.onPromoCancelClick, together with the dialog and the start
 * time captured when this listener was built.
 */
package app.dialog;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class DialogCloseClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final long startTime;

    public DialogCloseClickListener(AlertDialog dialog, long startTime) {
        this.dialog = dialog;
        this.startTime = startTime;
    }

    @Override
    public final void onClick(View v) {
        AppDialogUtil.onPromoCancelClick(dialog, startTime, v);
    }
}
