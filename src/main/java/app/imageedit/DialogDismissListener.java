/*
 * Forwards a dialog's dismiss event, together with the dismissed dialog, to
 * BaseActionActivity.closeOnDialogDismissFor for the activity captured at construction.
 */
package app.imageedit;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final BaseActionActivity owner;

    public DialogDismissListener(BaseActionActivity baseActionActivity) {
        this.owner = baseActionActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        BaseActionActivity.closeOnDialogDismissFor(this.owner, dialogInterface);
    }
}
