/*
 * Forwards the dialog's show event to CapturePreviewDialog.onDialogShow.
 */
package app.editor;

import android.content.DialogInterface;

public final class DialogShowListener implements DialogInterface.OnShowListener {
   @Override
   public final void onShow(DialogInterface dialog) {
      CapturePreviewDialog.onDialogShow(dialog);
   }
}
