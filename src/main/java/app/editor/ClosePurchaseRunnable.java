/*
 * Runnable bound to one MainFragment; each run only calls MainFragment.showOverlayTooltip with
 * that fragment and returns nothing.
 */
package app.editor;

public final /* synthetic */ class ClosePurchaseRunnable implements Runnable {
    public final /* synthetic */ MainFragment f$0;

    public /* synthetic */ ClosePurchaseRunnable(MainFragment mainFragment) {
        this.f$0 = mainFragment;
    }

    @Override
    public final void run() {
        MainFragment.showOverlayTooltip(this.f$0);
    }
}
