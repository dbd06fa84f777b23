/*
 * Dialog click listener that keeps a SettingsPresenter2 and the ChoiceAdapter backing the list. It
 * forwards both, with the dialog and the clicked position, to
 * SettingsPresenter2.onScrollModePicked.
 */
package app.editor2;

import android.content.DialogInterface;

import iconadapters.ChoiceAdapter;

public final class DialogChoiceListener implements DialogInterface.OnClickListener {
    public final SettingsPresenter2 controller;
    public final ChoiceAdapter dialogAdapter;

    public DialogChoiceListener(SettingsPresenter2 settingsPresenter2, ChoiceAdapter choiceAdapter) {
        this.controller = settingsPresenter2;
        this.dialogAdapter = choiceAdapter;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        SettingsPresenter2.onScrollModePicked(this.controller, this.dialogAdapter, dialogInterface, i);
    }
}
