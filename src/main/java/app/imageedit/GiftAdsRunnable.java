/*
 * Runnable that runScheduledGiftCheck posts with a 500 ms delay. When run, it releases the gift ad
 * key on its owner.
 */
package app.imageedit;

public final class GiftAdsRunnable implements Runnable {
    public final BaseToolbarActivity owner;

    public GiftAdsRunnable(BaseToolbarActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        BaseToolbarActivity.runGiftReset(owner);
    }
}
