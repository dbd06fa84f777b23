/*
 * Dialog click listener that captures an activity, an OptionalResult and a follow-up Runnable at
 * construction. On each click it passes all three, plus the dialog and button index, to
 * BaseActivity.forwardOptionalAccepted. The captured fields are final, so one listener always
 * forwards the same result and follow-up.
 */
package app.imageedit;

import android.content.DialogInterface;

import option.OptionalResult;
import pro.capture.screenshot.activity.BaseActivity;

public final class PurchaseDialogClickListener implements DialogInterface.OnClickListener {
    public final BaseActivity activity;
    public final OptionalResult purchaseInfo;
    public final Runnable onDone;

    public PurchaseDialogClickListener(BaseActivity activity, OptionalResult optionalResult, Runnable runnable) {
        this.activity = activity;
        this.purchaseInfo = optionalResult;
        this.onDone = runnable;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        BaseActivity.forwardOptionalAccepted(this.activity, this.purchaseInfo, this.onDone, dialogInterface, i);
    }
}
