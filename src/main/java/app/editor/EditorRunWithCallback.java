/*
 * Runnable that binds a dialog, a b8.c_2 value and a follow-up Runnable at construction; run hands
 * all three unchanged to PurchaseDialog.queryInAppProduct.
 */
package app.editor;

public final class EditorRunWithCallback implements Runnable {
    public final PurchaseDialog owner;
    public final b8.c_2 config;
    public final Runnable callback;

    public EditorRunWithCallback(final PurchaseDialog owner, final b8.c_2 config, final Runnable runnable) {
        this.owner = owner;
        this.config = config;
        this.callback = runnable;
    }

    @Override
    public final void run() {
        PurchaseDialog.queryInAppProduct(this.owner, this.config, this.callback);
    }
}
