/*
 * Stateless RxJava action that calls ImageEditActivity.logSaveSuccess when it runs.
 */
package app.imageedit;

import io.reactivex.functions.Action;

public final class ScreenshotRunner implements Action {
    @Override
    public final void run() {
        ImageEditActivity.logSaveSuccess();
    }
}
