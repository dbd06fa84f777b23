/*
 * RxJava error consumer that casts each emitted object to Throwable and passes it, with the held
 * activity, to BaseActivity.forwardPermissionError.
 */
package app.imageedit;

import io.reactivex.functions.Consumer;

import pro.capture.screenshot.activity.BaseActivity;

public final class ErrorConsumer2 implements Consumer {
    public final BaseActivity activity;

    public ErrorConsumer2(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object error) {
        BaseActivity.forwardPermissionError(activity, (Throwable) error);
    }
}
