/*
 * Dialog dismiss listener that runs the optional cancel callback through FloatingViewPermissionKt;
 * a null callback makes dismissal do nothing.
 */
package overlay.permission;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

public final class PermissionDismissListener implements DialogInterface.OnDismissListener {

    public final Function0 onCancel;

    public PermissionDismissListener(Function0 onCancel) {
        this.onCancel = onCancel;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        FloatingViewPermissionKt.onDismissAction(this.onCancel, dialog);
    }
}
