/*
 * RxJava error Consumer that casts each item to Throwable and passes it, with its ResultHandler,
 * to ResultHandler.onAutoStitchErrorBridge.
 */
package app.editor2;

import io.reactivex.functions.Consumer;

public final class ErrorConsumer implements Consumer {
    public final ResultHandler controller;

    public ErrorConsumer(ResultHandler resultHandler) {
        this.controller = resultHandler;
    }

    @Override
    public final void accept(Object t) {
        ResultHandler.onAutoStitchErrorBridge(this.controller, (Throwable) t);
    }
}
