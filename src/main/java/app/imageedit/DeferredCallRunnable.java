/*
 * Runnable handed to the loading dialog. Running it schedules the delayed gift-ad release on its
 * BaseToolbarActivity.
 */
package app.imageedit;

public final class DeferredCallRunnable implements Runnable {
    public final BaseToolbarActivity owner;

    public DeferredCallRunnable(BaseToolbarActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        BaseToolbarActivity.scheduleGiftCheck(owner);
    }
}
