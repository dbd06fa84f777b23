package app.main;

/**
 * Casts to Throwable, so a value of any other type throws ClassCastException here.
 */
public final class ErrorConsumer implements zg.e_2 {
    @Override
    public final void accept(Object error) {
        AppContextHolder.reportError((Throwable) error);
    }
}
