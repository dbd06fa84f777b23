/*
 * RxJava consumer that casts each emitted value to ImageCrop and delivers it, with the held
 * activity, to SaveActivity.deliverSaveResult.
 */
package app.imageedit;

import io.reactivex.functions.Consumer;

import app.capture2.ImageCrop;

import pro.capture.screenshot.activity.SaveActivity;

public final class SaveResultConsumer implements Consumer {
    public final SaveActivity activity;

    public SaveResultConsumer(SaveActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(Object result) {
        SaveActivity.deliverSaveResult(activity, (ImageCrop) result);
    }
}
