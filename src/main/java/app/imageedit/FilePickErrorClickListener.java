/*
 * Turns a dialog button click into a call to MediaRequestActivity.handleFilePickError with the
 * captured activity, the dialog and the index of the clicked button.
 */
package app.imageedit;

import android.content.DialogInterface;

public final class FilePickErrorClickListener implements DialogInterface.OnClickListener {
    public final MediaRequestActivity owner;

    public FilePickErrorClickListener(MediaRequestActivity mediaRequestActivity) {
        this.owner = mediaRequestActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        MediaRequestActivity.handleFilePickError(this.owner, dialogInterface, i);
    }
}
