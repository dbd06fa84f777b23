/*
 * RxJava error Consumer that casts the item to Throwable and forwards it, with its ResultHandler,
 * to ResultHandler.onLoadErrorBridge.
 */
package app.editor2;

import io.reactivex.functions.Consumer;

public final class ErrorNotifyConsumer implements Consumer {
    public final ResultHandler target;

    public ErrorNotifyConsumer(ResultHandler resultHandler) {
        this.target = resultHandler;
    }

    @Override
    public final void accept(Object t) {
        ResultHandler.onLoadErrorBridge(this.target, (Throwable) t);
    }
}
