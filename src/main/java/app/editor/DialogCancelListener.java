/*
 * Dialog button listener that passes the dialog interface and the button id it receives, together
 * with the captured dialog, to PurchaseDialog.onDialogOk.
 */
package app.editor;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnClickListener {
    public final PurchaseDialog owner;

    public DialogCancelListener(final PurchaseDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        PurchaseDialog.onDialogOk(this.owner, dialogInterface, n);
    }
}
