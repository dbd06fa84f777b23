/*
 * Runnable that calls finish on the captured MediaRequestActivity each time it runs, so whoever
 * posts it can defer closing the screen.
 */
package app.imageedit;

public final class FinishRunnable implements Runnable {
    public final MediaRequestActivity owner;

    public FinishRunnable(MediaRequestActivity mediaRequestActivity) {
        this.owner = mediaRequestActivity;
    }

    @Override
    public final void run() {
        this.owner.finish();
    }
}
