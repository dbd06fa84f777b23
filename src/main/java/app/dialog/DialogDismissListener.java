/*
 * Stateless dismiss listener that hands the dismissed dialog to
 * AppDialogUtil.resetShowTimeOnDismiss.
 */
package app.dialog;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public DialogDismissListener() {
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        AppDialogUtil.resetShowTimeOnDismiss(dialog);
    }
}
