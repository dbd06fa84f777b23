/*
 * Runnable that, when run, calls FuncFragment.refreshFunctionAdFrom on the fragment captured at
 * construction.
 */
package app.editor;

public final class TaskRunnable implements Runnable {
    public final FuncFragment owner;

    public TaskRunnable(final FuncFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        FuncFragment.refreshFunctionAdFrom(this.owner);
    }
}
