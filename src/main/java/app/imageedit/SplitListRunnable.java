/*
 * RxJava action that holds a SplitEditActivity and a list fixed at construction, and passes both
 * to SplitEditActivity.relaySaveComplete when run. The list is the caller's own reference, not a
 * copy.
 */
package app.imageedit;

import java.util.List;

import io.reactivex.functions.Action;

import pro.capture.screenshot.activity.SplitEditActivity;

public final class SplitListRunnable implements Action {
    public final SplitEditActivity activity;
    public final List items;

    public SplitListRunnable(SplitEditActivity activity, List items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public final void run() {
        SplitEditActivity.relaySaveComplete(activity, items);
    }
}
