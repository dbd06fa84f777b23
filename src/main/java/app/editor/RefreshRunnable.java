/*
 * Runnable that, when run, calls PurchaseDialog.showPrices on the dialog captured at construction.
 */
package app.editor;

public final class RefreshRunnable implements Runnable {
    public final PurchaseDialog owner;

    public RefreshRunnable(final PurchaseDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        PurchaseDialog.showPrices(this.owner);
    }
}
