/*
 * Kotlin one-argument function that casts its argument to RecentItem and returns whatever the home
 * activity's static item handler returns; any other argument type throws ClassCastException.
 */
package markuphome;

import kotlin.jvm.functions.Function1;
import recentmodel.RecentItem;

import com.melmevan.markup.annotable.activity.MarkupHomeActivity;

/**
 * Opens the tapped recent item.
 */
public final class AdapterItemCallback implements Function1 {

    public final MarkupHomeActivity activity;

    public AdapterItemCallback(MarkupHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object item) {
        return MarkupHomeActivity.recentAdapter$lambda$15$lambda$13(activity, (RecentItem) item);
    }
}
