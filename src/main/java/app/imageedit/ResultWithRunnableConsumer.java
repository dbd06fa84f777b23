/*
 * RxJava consumer for permission results. Each emitted PermissionResult is passed to
 * BaseActivity.forwardOptionalResult, together with the activity and the onSuccess runnable stored
 * at construction, so every emission reuses that same runnable.
 */
package app.imageedit;

import io.reactivex.functions.Consumer;

import permission.PermissionResult;

import pro.capture.screenshot.activity.BaseActivity;

public final class ResultWithRunnableConsumer implements Consumer {
    public final BaseActivity activity;
    public final Runnable onSuccess;

    public ResultWithRunnableConsumer(BaseActivity activity, Runnable onSuccess) {
        this.activity = activity;
        this.onSuccess = onSuccess;
    }

    @Override
    public final void accept(Object result) {
        BaseActivity.forwardOptionalResult(activity, onSuccess, (PermissionResult) result);
    }
}
