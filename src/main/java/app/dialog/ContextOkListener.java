/*
 * Click listener for the tip dialog's OK button; it keeps the context and forwards the click to
 * onTipConfirmed, which opens the whitelist settings.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;

public final class ContextOkListener implements DialogInterface.OnClickListener {
    public final Context context;

    public ContextOkListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        AccessibilityDialogs.Companion.onTipConfirmed(context, dialogInterface, i);
    }
}
