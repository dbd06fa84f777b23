/*
 * Negative-button action for a PhotoActionDialog that only dismisses the dialog it receives and
 * keeps no state.
 */
package app.dialog;

import app.gallery.PhotoActionDialog;

public final class DismissDialogAction implements PhotoActionDialog.Builder.NegativeListener {
    public DismissDialogAction() {
    }

    @Override
    public final void onNegative(PhotoActionDialog paCreate) {
        paCreate.dismiss();
    }
}
