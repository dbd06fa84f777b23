/*
 * Dialog click listener that keeps a SettingsPresenter2 and the option strings shown. On each
 * click it passes both, plus the dialog and the clicked index, to
 * SettingsPresenter2.onNumberPicked.
 */
package app.editor2;

import android.content.DialogInterface;

public final class ArrayChoiceListenerB implements DialogInterface.OnClickListener {
    public final SettingsPresenter2 controller;
    public final String[] formatOptions;

    public ArrayChoiceListenerB(SettingsPresenter2 settingsPresenter2, String[] options) {
        this.controller = settingsPresenter2;
        this.formatOptions = options;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        SettingsPresenter2.onNumberPicked(this.controller, this.formatOptions, dialogInterface, i);
    }
}
