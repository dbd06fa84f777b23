/*
 * Dialog click listener that forwards the dialog and the clicked index to
 * SettingsPresenter2.onQualityDialogPicked, using the presenter it was constructed with.
 */
package app.editor2;

import android.content.DialogInterface;

public final class ScrollChoiceListenerB implements DialogInterface.OnClickListener {
    public final SettingsPresenter2 controller;

    public ScrollChoiceListenerB(SettingsPresenter2 settingsPresenter2) {
        this.controller = settingsPresenter2;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        SettingsPresenter2.onQualityDialogPicked(this.controller, dialogInterface, i);
    }
}
