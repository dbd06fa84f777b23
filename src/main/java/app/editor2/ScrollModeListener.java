/*
 * Click listener for the auto scroll mode list. It forwards the adapter, the dialog and the
 * position to SettingsPresenter.onScrollModeChosen, which opens the purchase screen for a disabled
 * row and otherwise stores the mode and dismisses the dialog.
 */
package app.editor2;

import android.content.DialogInterface;

import iconadapters.ChoiceAdapter;

public final class ScrollModeListener implements DialogInterface.OnClickListener {
    public final SettingsPresenter presenter;
    public final ChoiceAdapter dialogAdapter;

    public ScrollModeListener(SettingsPresenter settingsPresenter, ChoiceAdapter choiceAdapter) {
        this.presenter = settingsPresenter;
        this.dialogAdapter = choiceAdapter;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        SettingsPresenter.onScrollModeChosenBridge(this.presenter, this.dialogAdapter, dialogInterface, i);
    }
}
