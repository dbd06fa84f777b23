/*
 * Runnable that holds a dialog and a b8.c_2 value from construction and, when run, passes both to
 * PurchaseDialog.applyBillingListener.
 */
package app.editor;

public final class EditorRunAction implements Runnable {
    public final PurchaseDialog owner;
    public final b8.c_2 config;

    public EditorRunAction(final PurchaseDialog owner, final b8.c_2 config) {
        this.owner = owner;
        this.config = config;
    }

    @Override
    public final void run() {
        PurchaseDialog.applyBillingListener(this.owner, this.config);
    }
}
