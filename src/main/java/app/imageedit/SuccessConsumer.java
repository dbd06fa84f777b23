/*
 * RxJava consumer that casts each emitted value to PermissionResult and forwards it, with the held
 * activity, to BaseActivity.forwardRequestPermission.
 */
package app.imageedit;

import io.reactivex.functions.Consumer;

import permission.PermissionResult;

import pro.capture.screenshot.activity.BaseActivity;

public final class SuccessConsumer implements Consumer {
    public final BaseActivity activity;

    public SuccessConsumer(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object result) {
        BaseActivity.forwardRequestPermission(activity, (PermissionResult) result);
    }
}
