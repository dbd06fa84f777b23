/*
 * Cancels the running capture: a click on the progress dialog is forwarded to
 * RenreLixFragment.onCancelSave through the static forwarder.
 */
package renrelix;

import android.content.DialogInterface;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final RenreLixFragment presenter;

    public DialogClickListener(RenreLixFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        RenreLixFragment.forwardDialogClick(presenter, dialog, which);
    }
}
