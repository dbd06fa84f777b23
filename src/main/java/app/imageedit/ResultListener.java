/*
 * Receives the outcome of a purchase dialog and passes the PurchaseResult, with the activity
 * captured at construction, to BaseActionActivity.closeOnResultFor.
 */
package app.imageedit;

import app.editor.PurchaseDialog;

import purchase.PurchaseResult;

public final class ResultListener implements PurchaseDialog.PurchaseCallback {
    public final BaseActionActivity owner;

    public ResultListener(BaseActionActivity baseActionActivity) {
        this.owner = baseActionActivity;
    }

    @Override
    public final void onResult(PurchaseResult purchaseResult) {
        BaseActionActivity.closeOnResultFor(this.owner, purchaseResult);
    }
}
