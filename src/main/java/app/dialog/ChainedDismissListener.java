/*
 * Forwards a dialog dismissal to an optional caller-supplied listener through
 * NewbieDialogs.notifyDismiss, which skips a null listener, so the wrapped listener may be null.
 */
package app.dialog;

import android.content.DialogInterface;

public final class ChainedDismissListener implements DialogInterface.OnDismissListener {
    public final DialogInterface.OnDismissListener listener;

    public ChainedDismissListener(DialogInterface.OnDismissListener l) {
        this.listener = l;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        NewbieDialogs.notifyDismiss(listener, dialog);
    }
}
