/*
 * RxJava error consumer that hands each emitted Throwable, with the held SaveActivity, to
 * SaveActivity.bridgeHandleSaveError.
 */
package app.imageedit;

import io.reactivex.functions.Consumer;

import pro.capture.screenshot.activity.SaveActivity;

public final class SaveErrorConsumer implements Consumer {
    public final SaveActivity activity;

    public SaveErrorConsumer(SaveActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object error) {
        SaveActivity.bridgeHandleSaveError(activity, (Throwable) error);
    }
}
