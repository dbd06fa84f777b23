/*
 * Runs AppDialogUtil.onDismissCheck when the dialog closes. It passes the restricted flag, the
 * flag state and the caller's own dismiss listener captured at construction, plus the dismissed
 * dialog.
 */
package app.dialog;

import android.content.DialogInterface;

import app.state.FlagState;

public final class TargetDismissListener implements DialogInterface.OnDismissListener {
    public final boolean restricted;
    public final FlagState target;
    public final DialogInterface.OnDismissListener listener;

    public TargetDismissListener(boolean restricted, FlagState target, DialogInterface.OnDismissListener listener) {
        this.restricted = restricted;
        this.target = target;
        this.listener = listener;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        AppDialogUtil.onDismissCheck(restricted, target, listener, dialog);
    }
}
