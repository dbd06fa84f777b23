/*
 * Kotlin one-argument function that casts its argument to List and returns the result of the home
 * activity's static handler for it; any other argument type throws ClassCastException.
 */
package markuphome;

import java.util.List;

import kotlin.jvm.functions.Function1;

import com.melmevan.markup.annotable.activity.MarkupHomeActivity;

/**
 * Shows the loaded recent items.
 */
public final class RecentsCallback implements Function1 {

    public final MarkupHomeActivity activity;

    public RecentsCallback(MarkupHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object list) {
        return MarkupHomeActivity.applyRecents$lambda$9(activity, (List) list);
    }
}
