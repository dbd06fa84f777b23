/*
 * Keeps the feedback dialog's send button enabled only while the input holds text.
 */
package app.util;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import androidx.appcompat.app.AlertDialog;

public class InputTextWatcher implements TextWatcher {
    public final AlertDialog dialog;

    public InputTextWatcher(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (TextUtils.isEmpty(s)) {
            // -1 is DialogInterface.BUTTON_POSITIVE. TextUtils.isEmpty treats both null and zero
            // length as empty, so clearing the field disables send again.
            this.dialog.getButton(-1).setEnabled(false);
        } else {
            this.dialog.getButton(-1).setEnabled(true);
        }

    }
}
