/*
 * Dismiss listener for the protect dialog; it forwards to onDismissed, which may save the checkbox
 * state into the "c_k_l" flag.
 */
package app.dialog;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnDismissListener {
    public DismissListener() {
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        AccessibilityDialogs.Companion.onDismissed(dialogInterface);
    }
}
