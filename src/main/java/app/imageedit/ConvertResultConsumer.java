/*
 * RxJava consumer that casts each emitted item to ProgressUpdate and forwards it, with the stored
 * preview activity, to DocConvertPreviewActivity.onPdfSaveResult; any other item type fails the
 * cast with ClassCastException.
 */
package app.imageedit;

import pro.capture.screenshot.activity.DocConvertPreviewActivity;

import io.reactivex.functions.Consumer;

import app.export.ProgressUpdate;

public final class ConvertResultConsumer implements Consumer {
    public final DocConvertPreviewActivity activity;

    public ConvertResultConsumer(DocConvertPreviewActivity docConvertPreviewActivity) {
        this.activity = docConvertPreviewActivity;
    }

    @Override
    public final void accept(Object obj) {
        DocConvertPreviewActivity.onPdfSaveResult(this.activity, (ProgressUpdate) obj);
    }
}
