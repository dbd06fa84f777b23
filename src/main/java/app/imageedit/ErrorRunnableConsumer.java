/*
 * RxJava error consumer that keeps an activity and a runnable from construction. For each emitted
 * error it passes both, together with the error cast to Throwable, to
 * BaseActivity.forwardOptionalFailure.
 */
package app.imageedit;

import io.reactivex.functions.Consumer;

import pro.capture.screenshot.activity.BaseActivity;

public final class ErrorRunnableConsumer implements Consumer {
    public final BaseActivity activity;
    public final Runnable onFailure;

    public ErrorRunnableConsumer(BaseActivity activity, Runnable onFailure) {
        this.activity = activity;
        this.onFailure = onFailure;
    }

    @Override
    public final void accept(Object error) {
        BaseActivity.forwardOptionalFailure(activity, onFailure, (Throwable) error);
    }
}
