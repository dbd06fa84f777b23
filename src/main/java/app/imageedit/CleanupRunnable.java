/*
 * Runnable that calls MainActivity.showBadge on the activity it was built with.
 */
package app.imageedit;

public final class CleanupRunnable implements Runnable {
    public final MainActivity owner;

    public CleanupRunnable(MainActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        MainActivity.showBadge(owner);
    }
}
