/*
 * Keeps the presenter, item array and title given at construction. On each dialog click it hands
 * them, together with the dialog and the clicked index, to the static
 * SettingsPresenter.forwardFormatChoice.
 */
package app.editor2;

import android.content.DialogInterface;

public final class ChoiceDialogListener implements DialogInterface.OnClickListener {

    public final SettingsPresenter presenter;
    public final String[] items;
    public final String title;

    public ChoiceDialogListener(final SettingsPresenter host, final String[] item,
                         final String resTitle) {
        presenter = host;
        items = item;
        title = resTitle;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        SettingsPresenter.forwardFormatChoice(presenter, items, title, dialog, which);
    }
}
