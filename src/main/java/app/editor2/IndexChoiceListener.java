/*
 * Dialog click listener that forwards the clicked row index to SettingsPresenter.onIndexChosen,
 * which stores it as the screen bar mode and dismisses the dialog.
 */
package app.editor2;

import android.content.DialogInterface;

public final class IndexChoiceListener implements DialogInterface.OnClickListener {
    public final SettingsPresenter presenter;

    public IndexChoiceListener(SettingsPresenter settingsPresenter) {
        this.presenter = settingsPresenter;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        SettingsPresenter.onIndexChosenBridge(this.presenter, dialogInterface, i);
    }
}
