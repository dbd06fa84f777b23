/*
 * Wraps a deferred call to PurchaseDialog.purchaseMonthly for the dialog given at construction.
 */
package app.editor;

public final class ForwardRunnable implements Runnable {
	public final PurchaseDialog fragment;

	public ForwardRunnable(PurchaseDialog fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		PurchaseDialog.purchaseMonthly(fragment);
	}
}
