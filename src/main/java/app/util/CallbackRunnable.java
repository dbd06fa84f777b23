/*
 * Holds a callback and its result so the pair can be posted as a Runnable and delivered later
 * through ImageSaver.dispatchResult.
 */
package app.util;

import app.result.Result;
import app.result.ResultCallback;

/**
 * Hands one result to a callback when run.
 */
public class CallbackRunnable implements Runnable {
    public final ResultCallback callback;
    public final Result result;

    public CallbackRunnable(ResultCallback callback, Result result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        ImageSaver.dispatchResult(callback, result);
    }
}
