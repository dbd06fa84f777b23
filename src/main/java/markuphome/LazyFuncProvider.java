/*
 * Kotlin no-argument function returning what the home activity's static builder makes for that
 * activity; it keeps no result, so any reuse depends on the caller.
 */
package markuphome;

import kotlin.jvm.functions.Function0;

import com.melmevan.markup.annotable.activity.MarkupHomeActivity;

/**
 * Builds the function tile entries on first use.
 */
public final class LazyFuncProvider implements Function0 {

    public final MarkupHomeActivity activity;

    public LazyFuncProvider(MarkupHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        return MarkupHomeActivity.funcItems$lambda$2(activity);
    }
}
