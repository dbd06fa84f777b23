/*
 * Dialog click listener that forwards each click, together with its stored dialog and preview
 * item, to CapturePreviewDialog.onDeleteConfirmed. Both values are captured when the listener is
 * constructed.
 */
package app.editor;

import android.content.DialogInterface;

import app.capture2.PreviewItem;

public final class DialogClickListener implements DialogInterface.OnClickListener {
   public final CapturePreviewDialog owner;
   public final PreviewItem callback;

   public DialogClickListener(CapturePreviewDialog owner, PreviewItem callback) {
      this.owner = owner;
      this.callback = callback;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      CapturePreviewDialog.onDeleteConfirmed(this.owner, this.callback, dialog, which);
   }
}
