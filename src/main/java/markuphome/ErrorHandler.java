/*
 * Kotlin one-argument function that casts its argument to Throwable and returns the result of the
 * home activity's static failure handler; any other argument type throws ClassCastException.
 */
package markuphome;

import kotlin.jvm.functions.Function1;

import com.melmevan.markup.annotable.activity.MarkupHomeActivity;

/**
 * Clears the recent list when loading it failed.
 */
public final class ErrorHandler implements Function1 {

    public final MarkupHomeActivity activity;

    public ErrorHandler(MarkupHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object error) {
        return MarkupHomeActivity.onReloadRecentsFailed$lambda$8(activity, (Throwable) error);
    }
}
