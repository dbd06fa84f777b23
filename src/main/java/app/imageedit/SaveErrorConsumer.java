package app.imageedit;

import reactive.Callback;

import pro.capture.screenshot.activity.SaveActivity;

/**
 * Forwards each error to bridgeHandleSaveError for the bound activity. The value must be a
 * Throwable.
 */
public final class SaveErrorConsumer implements Callback {
    public final SaveActivity activity;

    public SaveErrorConsumer(SaveActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object error) {
        SaveActivity.bridgeHandleSaveError(activity, (Throwable) error);
    }
}
