/*
 * Result listener that casts each incoming result to LaunchResult and passes it, with the held
 * PreviewImageActivity, to onDeleteResult. A result of any other type throws ClassCastException.
 */
package app.imageedit;

import result.LaunchResult;
import result.ResultListener;

import pro.capture.screenshot.activity.PreviewImageActivity;

public final class PreviewSelectionCallback implements ResultListener {
    public final PreviewImageActivity activity;

    public PreviewSelectionCallback(PreviewImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Object result) {
        PreviewImageActivity.onDeleteResult(activity, (LaunchResult) result);
    }
}
