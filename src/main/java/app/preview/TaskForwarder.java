/*
 * Wraps a PickerScreen so that running this Runnable calls the static PickerScreen.runPendingTask
 * with that screen.
 */
package app.preview;

public final class TaskForwarder implements Runnable {

    public final pro.capture.screenshot.component.matisse.ui.PickerScreen target;

    public TaskForwarder(pro.capture.screenshot.component.matisse.ui.PickerScreen target) {
        this.target = target;
    }

    @Override
    public final void run() {
        pro.capture.screenshot.component.matisse.ui.PickerScreen.runPendingTask(target);
    }
}
