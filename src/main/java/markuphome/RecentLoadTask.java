/*
 * Callable that returns the list a static loader on the home activity builds for the captured
 * activity; the raw List type leaves the element type to the caller.
 */
package markuphome;

import java.util.List;
import java.util.concurrent.Callable;

import com.melmevan.markup.annotable.activity.MarkupHomeActivity;

/**
 * Loads the recent items; run off the main thread.
 */
public final class RecentLoadTask implements Callable {

    public final MarkupHomeActivity activity;

    public RecentLoadTask(MarkupHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final List call() {
        return MarkupHomeActivity.reloadRecents$lambda$16(activity);
    }
}
