package overlay.permission;

import android.content.DialogInterface;

import ji.a_2;

/**
 * Runs onCancel on every dismissal, including after OK. A null onCancel is ignored.
 */
public final class PermissionDismissListener implements DialogInterface.OnDismissListener {

    public final a_2 onCancel;

    public PermissionDismissListener(a_2 onCancel) {
        this.onCancel = onCancel;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        FloatingViewPermissionKt.onDismissAction(this.onCancel, dialog);
    }
}
