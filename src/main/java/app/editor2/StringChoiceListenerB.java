/*
 * Dialog click listener that carries a SettingsPresenter2 and a string fixed at creation. On each
 * click it forwards them, with the dialog and the button code, to
 * SettingsPresenter2.onSavePathPicked.
 */
package app.editor2;

import android.content.DialogInterface;

public final class StringChoiceListenerB implements DialogInterface.OnClickListener {
    public final SettingsPresenter2 controller;
    public final String formatSelected;

    public StringChoiceListenerB(SettingsPresenter2 settingsPresenter2, String selected) {
        this.controller = settingsPresenter2;
        this.formatSelected = selected;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        SettingsPresenter2.onSavePathPicked(this.controller, this.formatSelected, dialogInterface, i);
    }
}
