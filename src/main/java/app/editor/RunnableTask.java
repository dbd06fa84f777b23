/*
 * Runnable that calls PurchaseDialog.queryInAppPurchases with the dialog and query captured at
 * construction each time it runs.
 */
package app.editor;

import app.purchase.PurchaseQuery;

public final class RunnableTask implements Runnable {

    public final PurchaseDialog editor;
    public final PurchaseQuery data;

    public RunnableTask(final PurchaseDialog editor, PurchaseQuery data) {
        this.editor = editor;
        this.data = data;
    }

    @Override
    public final void run() {
        PurchaseDialog.queryInAppPurchases(this.editor, this.data);
    }
}
