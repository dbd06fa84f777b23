/*
 * RxJava Action that, when run, passes its ResultHandler and the AtomicBoolean it was built with
 * to ResultHandler.cancelAutoStitchBridge. The flag object is the same instance the creator holds.
 */
package app.editor2;

import io.reactivex.functions.Action;

import java.util.concurrent.atomic.AtomicBoolean;

public final class AtomicFlagRunnable implements Action {
    public final ResultHandler controller;
    public final AtomicBoolean cancelRequested;

    public AtomicFlagRunnable(ResultHandler resultHandler, AtomicBoolean atomicBoolean) {
        this.controller = resultHandler;
        this.cancelRequested = atomicBoolean;
    }

    @Override
    public final void run() {
        ResultHandler.cancelAutoStitchBridge(this.controller, this.cancelRequested);
    }
}
