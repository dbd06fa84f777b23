/*
 * Dialog click listener that forwards the dialog and button index, with the activity it was built
 * for, to ImageEditActivity.onExitConfirmed.
 */
package app.imageedit;

import android.content.DialogInterface;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final ImageEditActivity owner;

    public DialogClickListener(ImageEditActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ImageEditActivity.onExitConfirmed(this.owner, dialogInterface, i);
    }
}
