/*
 * Dialog click listener that forwards the dialog and the clicked index to
 * SettingsPresenter2.onFormatPicked, using the presenter captured at construction.
 */
package app.editor2;

import android.content.DialogInterface;

public final class ScrollChoiceListener implements DialogInterface.OnClickListener {
    public final SettingsPresenter2 controller;

    public ScrollChoiceListener(SettingsPresenter2 settingsPresenter2) {
        this.controller = settingsPresenter2;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        SettingsPresenter2.onFormatPicked(this.controller, dialogInterface, i);
    }
}
