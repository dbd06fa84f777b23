/*
 * Runnable that, when run, calls PurchaseDialog.runRestore on the dialog captured at construction.
 */
package app.editor;

public final class StartTaskRunnable implements Runnable {
    public final PurchaseDialog owner;

    public StartTaskRunnable(final PurchaseDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        PurchaseDialog.runRestore(this.owner);
    }
}
