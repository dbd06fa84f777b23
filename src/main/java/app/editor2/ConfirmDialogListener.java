/*
 * Passes each dialog button click to SettingsPresenter.forwardDismissChoice, along with the
 * presenter captured at construction, the dialog and the button index.
 */
package app.editor2;

import android.content.DialogInterface;

public final class ConfirmDialogListener implements DialogInterface.OnClickListener {

    public final SettingsPresenter host;

    public ConfirmDialogListener(final SettingsPresenter presenter) {
        host = presenter;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        SettingsPresenter.forwardDismissChoice(host, dialog, which);
    }
}
