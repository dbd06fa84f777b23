/*
 * Dialog button listener that holds a SettingsPresenter2 and the EditText being edited. It passes
 * both, with the dialog and the button code, to SettingsPresenter2.onPrefixConfirmed, so the
 * handler receives the view itself rather than a copy of its text.
 */
package app.editor2;

import android.content.DialogInterface;
import android.widget.EditText;

public final class EditTextChoiceListener implements DialogInterface.OnClickListener {
    public final SettingsPresenter2 controller;
    public final EditText inputView;

    public EditTextChoiceListener(SettingsPresenter2 settingsPresenter2, EditText editText) {
        this.controller = settingsPresenter2;
        this.inputView = editText;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        SettingsPresenter2.onPrefixConfirmed(this.controller, this.inputView, dialogInterface, i);
    }
}
