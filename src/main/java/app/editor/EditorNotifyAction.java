/*
 * Runnable that, when run, calls PurchaseDialog.restoreSubscriptions on the dialog captured at
 * construction.
 */
package app.editor;

public final class EditorNotifyAction implements Runnable {
    public final PurchaseDialog owner;

    public EditorNotifyAction(final PurchaseDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        PurchaseDialog.restoreSubscriptions(this.owner);
    }
}
