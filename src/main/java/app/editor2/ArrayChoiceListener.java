/*
 * Dialog click listener that captures a SettingsPresenter2, the option strings shown and the
 * currently selected string when it is created. On each click it forwards them, with the dialog
 * and the clicked row index, to SettingsPresenter2.onFormatNamePicked.
 */
package app.editor2;

import android.content.DialogInterface;

public final class ArrayChoiceListener implements DialogInterface.OnClickListener {
    public final SettingsPresenter2 controller;
    public final String[] formatOptions;
    public final String formatSelected;

    public ArrayChoiceListener(SettingsPresenter2 settingsPresenter2, String[] options, String selected) {
        this.controller = settingsPresenter2;
        this.formatOptions = options;
        this.formatSelected = selected;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        SettingsPresenter2.onFormatNamePicked(this.controller, this.formatOptions, this.formatSelected, dialogInterface, i);
    }
}
