package overlay.permission;

import android.content.Context;
import android.content.DialogInterface;

import ji.a_2;

/**
 * OK-button handler of the permission dialog. handleManageAction opens the matching settings
 * screen and may then run onGranted.
 */
public final class PermissionClickListener implements DialogInterface.OnClickListener {

    public final Context context;
    public final a_2 onGranted;
    public final a_2 permissionChecker;

    public PermissionClickListener(Context context, a_2 onGranted, a_2 permissionChecker) {
        this.context = context;
        this.onGranted = onGranted;
        this.permissionChecker = permissionChecker;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        FloatingViewPermissionKt.onPositiveAction(this.context, this.onGranted, this.permissionChecker, dialog, which);
    }
}
