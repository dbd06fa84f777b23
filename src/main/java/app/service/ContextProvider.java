/*
 * Function0 for Kotlin lazy; each invoke() returns SGuardTask.appContext().
 */
package app.service;

import kotlin.jvm.functions.Function0;

public final class ContextProvider implements Function0 {
    @Override
    public final Object invoke() {
        return SGuardTask.appContext();
    }
}
