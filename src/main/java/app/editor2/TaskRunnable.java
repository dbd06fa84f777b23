/*
 * RxJava Action that, when run, calls ResultHandler.finishAutoStitch with the handler it was
 * created with.
 */
package app.editor2;

import io.reactivex.functions.Action;

public final class TaskRunnable implements Action {
    public final ResultHandler controller;

    public TaskRunnable(ResultHandler resultHandler) {
        this.controller = resultHandler;
    }

    @Override
    public final void run() {
        ResultHandler.finishAutoStitch(this.controller);
    }
}
