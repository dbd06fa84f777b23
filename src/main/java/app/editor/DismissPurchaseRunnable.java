/*
 * Runnable bound to one MainFragment; each run only calls MainFragment.onPermissionGranted with
 * that fragment and returns nothing.
 */
package app.editor;

public final /* synthetic */ class DismissPurchaseRunnable implements Runnable {
    public final /* synthetic */ MainFragment f$0;

    public /* synthetic */ DismissPurchaseRunnable(MainFragment mainFragment) {
        this.f$0 = mainFragment;
    }

    @Override
    public final void run() {
        MainFragment.onPermissionGranted(this.f$0);
    }
}
