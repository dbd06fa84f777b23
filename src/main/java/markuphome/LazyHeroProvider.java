/*
 * Kotlin no-argument function that calls the home activity's static builder with the captured
 * activity and returns its result without caching it.
 */
package markuphome;

import kotlin.jvm.functions.Function0;

import com.melmevan.markup.annotable.activity.MarkupHomeActivity;

/**
 * Builds the hero card entries on first use.
 */
public final class LazyHeroProvider implements Function0 {

    public final MarkupHomeActivity activity;

    public LazyHeroProvider(MarkupHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        return MarkupHomeActivity.heroItems$lambda$1(activity);
    }
}
