/*
 * Turns a dialog button click into a call to AppDialogUtil.onConfirmClick. It passes the captured
 * flag state and the caller's click listener, along with the dialog and the index of the button
 * pressed.
 */
package app.dialog;

import android.content.DialogInterface;

import app.state.FlagState;

public final class TargetClickListener implements DialogInterface.OnClickListener {
    public final FlagState target;
    public final DialogInterface.OnClickListener listener;

    public TargetClickListener(FlagState target, DialogInterface.OnClickListener listener) {
        this.target = target;
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AppDialogUtil.onConfirmClick(target, listener, dialog, which);
    }
}
