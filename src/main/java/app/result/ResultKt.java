/*
 * Unwraps a Result, falling back to a default value when it is an Error or when a Success holds
 * null.
 */
package app.result;

import kotlin.jvm.internal.Intrinsics;

public final class ResultKt {
    public static final <T> T getOrDefault(Result<? extends T> result, T defaultValue) {
        Intrinsics.checkNotNullParameter(result, "<this>");
        Result.Success success = null;
        if (result instanceof Result.Success) {
            success = (Result.Success) result;
        }
        
        if (success != null) {
            T data = (T) success.getData();
            // A Success with null data also yields the default, so null comes back only when
            // defaultValue itself is null.
            return data != null ? data : defaultValue;
        }
        
        return defaultValue;
    }
}
