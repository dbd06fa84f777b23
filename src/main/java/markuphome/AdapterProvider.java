/*
 * Kotlin no-argument function that returns the object the home activity's static factory builds
 * for that activity; it keeps no cached result of its own.
 */
package markuphome;

import kotlin.jvm.functions.Function0;

import com.melmevan.markup.annotable.activity.MarkupHomeActivity;

/**
 * Builds the recent list adapter on first use.
 */
public final class AdapterProvider implements Function0 {

    public final MarkupHomeActivity activity;

    public AdapterProvider(MarkupHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        return MarkupHomeActivity.recentAdapter$lambda$15(activity);
    }
}
