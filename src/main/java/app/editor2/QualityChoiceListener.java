/*
 * Dialog click listener that keeps the quality strings shown and forwards them, with the clicked
 * index, to SettingsPresenter.onQualityChosen. That method parses the entry as an int, stores it
 * and dismisses the dialog.
 */
package app.editor2;

import android.content.DialogInterface;

public final class QualityChoiceListener implements DialogInterface.OnClickListener {
    public final SettingsPresenter presenter;
    public final String[] options;

    public QualityChoiceListener(SettingsPresenter settingsPresenter, String[] options) {
        this.presenter = settingsPresenter;
        this.options = options;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        SettingsPresenter.onQualityChosenBridge(this.presenter, this.options, dialogInterface, i);
    }
}
