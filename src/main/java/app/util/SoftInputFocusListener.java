/*
 * Forwards focus changes of the feedback input to FeedbackUtils.showSoftInputOnFocus, so the
 * dialog forces the soft keyboard when the field gains focus.
 */
package app.util;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class SoftInputFocusListener implements View.OnFocusChangeListener {
    public final AlertDialog dialog;

    public SoftInputFocusListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onFocusChange(View view, boolean isFocused) {
        FeedbackUtils.showSoftInputOnFocus(this.dialog, view, isFocused);
    }
}
