/*
 * Forwards each error that RxJava reports to AppContextHolder.reportError.
 */
package app.main;

import io.reactivex.functions.Consumer;

public final class ErrorConsumer implements Consumer {
    @Override
    public final void accept(Object error) {
        // Consumer is used as a raw type, so the error arrives as an Object and is cast to
        // Throwable.
        AppContextHolder.reportError((Throwable) error);
    }
}
