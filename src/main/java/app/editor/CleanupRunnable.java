/*
 * Runnable that, when run, calls PurchaseDialog.purchaseLifetime on the dialog captured at
 * construction.
 */
package app.editor;

public final class CleanupRunnable implements Runnable {
    public final PurchaseDialog owner;

    public CleanupRunnable(final PurchaseDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        PurchaseDialog.purchaseLifetime(this.owner);
    }
}
