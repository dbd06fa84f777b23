package app.imageedit;

import reactive.Callback;

import permission.PermissionResult;

import pro.capture.screenshot.activity.BaseActivity;

/**
 * Forwards each result to forwardRequestPermission for the bound activity. The value must be a
 * PermissionResult.
 */
public final class SuccessConsumer implements Callback {
    public final BaseActivity activity;

    public SuccessConsumer(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object result) {
        BaseActivity.forwardRequestPermission(activity, (PermissionResult) result);
    }
}
