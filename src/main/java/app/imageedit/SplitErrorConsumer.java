package app.imageedit;

import reactive.Callback;

import pro.capture.screenshot.activity.SplitEditActivity;

/**
 * Forwards each error to relaySaveFailed for the bound activity. The value must be a Throwable.
 */
public final class SplitErrorConsumer implements Callback {
    public final SplitEditActivity activity;

    public SplitErrorConsumer(SplitEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object error) {
        SplitEditActivity.relaySaveFailed(activity, (Throwable) error);
    }
}
