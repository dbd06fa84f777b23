/*
 * Runnable bound to one ScreenshotListFragment; each run only calls
 * ScreenshotListFragment.loadListAdStatic with that fragment.
 */
package app.editor;

public final /* synthetic */ class ShowPurchaseRunnable implements Runnable {
    public final /* synthetic */ ScreenshotListFragment f$0;

    public /* synthetic */ ShowPurchaseRunnable(ScreenshotListFragment screenshotListFragment) {
        this.f$0 = screenshotListFragment;
    }

    @Override
    public final void run() {
        ScreenshotListFragment.loadListAdStatic(this.f$0);
    }
}
