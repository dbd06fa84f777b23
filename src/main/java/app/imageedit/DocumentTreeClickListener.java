/*
 * Turns a dialog button click into a call to MediaRequestActivity.onDocumentTreeClick with the
 * captured activity, the dialog and the index of the clicked button.
 */
package app.imageedit;

import android.content.DialogInterface;

public final class DocumentTreeClickListener implements DialogInterface.OnClickListener {
    public final MediaRequestActivity owner;

    public DocumentTreeClickListener(MediaRequestActivity mediaRequestActivity) {
        this.owner = mediaRequestActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        MediaRequestActivity.onDocumentTreeClick(this.owner, dialogInterface, i);
    }
}
