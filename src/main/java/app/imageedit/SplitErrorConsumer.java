/*
 * RxJava error consumer that casts each emitted error to Throwable and relays it, with the held
 * SplitEditActivity, to relaySaveFailed.
 */
package app.imageedit;

import io.reactivex.functions.Consumer;

import pro.capture.screenshot.activity.SplitEditActivity;

public final class SplitErrorConsumer implements Consumer {
    public final SplitEditActivity activity;

    public SplitErrorConsumer(SplitEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object error) {
        SplitEditActivity.relaySaveFailed(activity, (Throwable) error);
    }
}
