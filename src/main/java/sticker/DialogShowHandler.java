/*
 * Forwards the dialog's show event to the fragment's static handleDialogShow, which posts the
 * delayed focus request for the text field.
 */
package sticker;

import android.content.DialogInterface;

public final class DialogShowHandler implements android.content.DialogInterface.OnShowListener {

    public final TextInputDialogFragment fragment;

    public DialogShowHandler(TextInputDialogFragment dialogFragment) {
        this.fragment = dialogFragment;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        TextInputDialogFragment.handleDialogShow(fragment, dialogInterface);
    }
}
