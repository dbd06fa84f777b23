/*
 * Kotlin one-argument function for a second recent-item handler: the argument is cast to
 * RecentItem and passed with the captured home activity to a static method whose result is
 * returned.
 */
package markuphome;

import kotlin.jvm.functions.Function1;
import recentmodel.RecentItem;

import com.melmevan.markup.annotable.activity.MarkupHomeActivity;

/**
 * Asks to delete the long-pressed recent item.
 */
public final class AdapterItemCallback2 implements Function1 {

    public final MarkupHomeActivity activity;

    public AdapterItemCallback2(MarkupHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object item) {
        return MarkupHomeActivity.recentAdapter$lambda$15$lambda$14(activity, (RecentItem) item);
    }
}
