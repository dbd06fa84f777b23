package app.imageedit;

import reactive.Callback;

import app.capture2.ImageCrop;

import pro.capture.screenshot.activity.SaveActivity;

/**
 * Forwards each result to deliverSaveResult for the bound activity. The value must be an
 * ImageCrop.
 */
public final class SaveResultConsumer implements Callback {
    public final SaveActivity activity;

    public SaveResultConsumer(SaveActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object result) {
        SaveActivity.deliverSaveResult(activity, (ImageCrop) result);
    }
}
