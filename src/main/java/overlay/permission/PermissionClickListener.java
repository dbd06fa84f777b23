/*
 * Dialog click listener that forwards the overlay dialog's OK click, together with the captured
 * context, grant callback and permission checker, to FloatingViewPermissionKt, which decides which
 * settings screen to open.
 */
package overlay.permission;

import android.content.Context;
import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;

public final class PermissionClickListener implements DialogInterface.OnClickListener {

    public final Context context;
    public final Function0 onGranted;
    /**
     * May be null; it is consulted only by the settings fallback to skip it when the permission is
     * already held.
     */
    public final Function0 permissionChecker;

    public PermissionClickListener(Context context, Function0 onGranted, Function0 permissionChecker) {
        this.context = context;
        this.onGranted = onGranted;
        this.permissionChecker = permissionChecker;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        FloatingViewPermissionKt.onPositiveAction(this.context, this.onGranted, this.permissionChecker, dialog, which);
    }
}
