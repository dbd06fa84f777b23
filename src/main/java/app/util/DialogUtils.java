/*
 * Builds and shows AppCompat alert dialogs with the platform's OK and Cancel labels; each method
 * returns a dialog that is already showing, so callers can keep it and dismiss it later.
 */
package app.util;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public final class DialogUtils {

    /**
     * Cancel only closes the dialog.
     */
    public static AlertDialog showConfirmDialog(Context context, CharSequence title, CharSequence message, DialogInterface.OnClickListener onConfirm) {
        return showConfirmDialog(context, title, message, onConfirm, null);
    }

    /**
     * A null onCancel only closes the dialog.
     */
    public static AlertDialog showConfirmDialog(Context context, CharSequence title, CharSequence message, DialogInterface.OnClickListener onConfirm, DialogInterface.OnClickListener onCancel) {
        // The returned dialog is already on screen because show() creates and displays it in one
        // call.
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, onConfirm)
                .setNegativeButton(android.R.string.cancel, onCancel)
                .show();
    }

    /**
     * A null onConfirm only closes the dialog.
     */
    public static AlertDialog showMessage(Context context, int title, int message, DialogInterface.OnClickListener onConfirm) {
        // Title and message are string resource ids here, not text, and there is no cancel button,
        // so OK or the back key are the only ways out.
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, onConfirm)
                .show();
    }

    /**
     * The listener gets the chosen index and closes the dialog itself.
     */
    public static AlertDialog showSingleChoice(Context context, CharSequence title, CharSequence[] items, int checkedItem, DialogInterface.OnClickListener onChoice) {
        // No positive or negative button is added, so tapping an item calls onChoice with that
        // item's index; checkedItem marks the preselected row, and -1 marks none.
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setSingleChoiceItems(items, checkedItem, onChoice)
                .show();
    }
}
