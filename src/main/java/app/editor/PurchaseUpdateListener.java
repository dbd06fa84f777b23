/*
 * Billing callback that forwards each purchases update, with the held PurchaseDialog and a
 * follow-up Runnable, to PurchaseDialog.applyPurchasesResult without adding logic of its own.
 */
package app.editor;

import com.android.billingclient.api.BillingResult;

import java.util.List;

import app.billing.PurchasesListener;

public final class PurchaseUpdateListener implements PurchasesListener {
    public final PurchaseDialog editor;
    public final Runnable callback;

    public PurchaseUpdateListener(PurchaseDialog editor, Runnable callback) {
        this.editor = editor;
        this.callback = callback;
    }

    @Override
    public final void onPurchasesUpdated(BillingResult result, List list) {
        PurchaseDialog.applyPurchasesResult(editor, callback, result, list);
    }
}
