/*
 * Turns a dialog button click into a call to AppDialogUtil.openPurchaseOnClick. It passes along
 * the captured flag state, the context and the caller's own click listener, together with the
 * clicked dialog and the button index.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;

import app.state.FlagState;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final FlagState target;
    public final Context context;
    public final DialogInterface.OnClickListener listener;

    public ConfirmClickListener(FlagState target, Context context, DialogInterface.OnClickListener listener) {
        this.target = target;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AppDialogUtil.openPurchaseOnClick(target, context, listener, dialog, which);
    }
}
