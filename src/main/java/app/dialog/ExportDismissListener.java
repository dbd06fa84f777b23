/*
 * Stateless dismiss listener that delegates to AppDialogUtil.resetShowTimeOnCancel, not to the
 * dismiss variant that DialogDismissListener uses.
 */
package app.dialog;

import android.content.DialogInterface;

public final class ExportDismissListener implements DialogInterface.OnDismissListener {
    public ExportDismissListener() {
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        AppDialogUtil.resetShowTimeOnCancel(dialog);
    }
}
