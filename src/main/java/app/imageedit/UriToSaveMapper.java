/*
 * RxJava mapping function that turns each emitted Uri into the value SaveActivity.buildSaveResult
 * returns for it and the held activity.
 */
package app.imageedit;

import android.net.Uri;

import io.reactivex.functions.Function;

import pro.capture.screenshot.activity.SaveActivity;

public final class UriToSaveMapper implements Function {
    public final SaveActivity activity;

    public UriToSaveMapper(SaveActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object apply(Object uri) {
        return SaveActivity.buildSaveResult(activity, (Uri) uri);
    }
}
