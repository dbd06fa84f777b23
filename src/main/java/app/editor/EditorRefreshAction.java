/*
 * Runnable whose run calls PurchaseDialog.purchaseYearly with the dialog captured at construction.
 */
package app.editor;

public final class EditorRefreshAction implements Runnable {
    public final PurchaseDialog owner;

    public EditorRefreshAction(final PurchaseDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        PurchaseDialog.purchaseYearly(this.owner);
    }
}
