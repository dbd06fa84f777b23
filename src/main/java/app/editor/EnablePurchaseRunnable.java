/*
 * Runnable bound to one MainFragment; each run only calls MainFragment.enablePurchase with that
 * fragment and returns nothing.
 */
package app.editor;

public final /* synthetic */ class EnablePurchaseRunnable implements Runnable {
    public final /* synthetic */ MainFragment f$0;

    public /* synthetic */ EnablePurchaseRunnable(MainFragment mainFragment) {
        this.f$0 = mainFragment;
    }

    @Override
    public final void run() {
        MainFragment.enablePurchase(this.f$0);
    }
}
