/*
 * Click listener for the protect dialog's OK button. It holds the AccessibilityHelper instance
 * fetched in showProtectDialog, together with the context, and forwards both to
 * onProtectConfirmed, which clears the "c_k_l" flag and opens the protect settings.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;

import devicesettings.AccessibilityHelper;

public final class ProtectOkListener implements DialogInterface.OnClickListener {
    public final AccessibilityHelper serviceHelper;
    public final Context context;

    public ProtectOkListener(AccessibilityHelper serviceHelper, Context context) {
        this.serviceHelper = serviceHelper;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        AccessibilityDialogs.Companion.onProtectConfirmed(serviceHelper, context, dialogInterface, i);
    }
}
