/*
 * Positive-button listener for the prefix dialog. It forwards the EditText it was built with to
 * SettingsPresenter.onPrefixEntered, which saves the typed text, or AppConstants.defaultName when
 * the field is empty, and then dismisses the dialog.
 */
package app.editor2;

import android.content.DialogInterface;
import android.widget.EditText;

public final class PrefixInputListener implements DialogInterface.OnClickListener {
    public final SettingsPresenter presenter;
    public final EditText inputView;

    public PrefixInputListener(SettingsPresenter settingsPresenter, EditText editText) {
        this.presenter = settingsPresenter;
        this.inputView = editText;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        SettingsPresenter.onPrefixEnteredBridge(this.presenter, this.inputView, dialogInterface, i);
    }
}
