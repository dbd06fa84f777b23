package app.service;

import app.function.Supplier;

/**
 * Supplies the application context for the lazy context field of SGuardTask.
 */
public final class ContextProvider implements Supplier {
    @Override
    public final Object provide() {
        return SGuardTask.appContext();
    }
}
