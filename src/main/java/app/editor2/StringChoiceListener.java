/*
 * Listener given to the PNG confirmation dialog by SettingsPresenter.onFormatChosen. On click it
 * passes the captured format string to saveString, which stores it in both the model and
 * ConfigUtil.
 */
package app.editor2;

import android.content.DialogInterface;

public final class StringChoiceListener implements DialogInterface.OnClickListener {
    public final SettingsPresenter presenter;
    public final String value;

    public StringChoiceListener(SettingsPresenter settingsPresenter, String value) {
        this.presenter = settingsPresenter;
        this.value = value;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        SettingsPresenter.saveStringBridge(this.presenter, this.value, dialogInterface, i);
    }
}
