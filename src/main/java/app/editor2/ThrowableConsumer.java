/*
 * RxJava error Consumer that casts each item to Throwable and reports it through
 * ResultHandler.onSaveError, using the handler it stores.
 */
package app.editor2;

import io.reactivex.functions.Consumer;

public final class ThrowableConsumer implements Consumer {
    public final ResultHandler controller;

    public ThrowableConsumer(ResultHandler resultHandler) {
        this.controller = resultHandler;
    }

    @Override
    public final void accept(Object t) {
        ResultHandler.onSaveError(this.controller, (Throwable) t);
    }
}
