/*
 * RxJava error consumer that casts each received object to Throwable and hands it, with the stored
 * preview activity, to DocConvertPreviewActivity.onPdfExportFailed; a non-Throwable value fails
 * the cast.
 */
package app.imageedit;

import pro.capture.screenshot.activity.DocConvertPreviewActivity;

import io.reactivex.functions.Consumer;

public final class ConvertErrorConsumer implements Consumer {
    public final DocConvertPreviewActivity activity;

    public ConvertErrorConsumer(DocConvertPreviewActivity docConvertPreviewActivity) {
        this.activity = docConvertPreviewActivity;
    }

    @Override
    public final void accept(Object obj) {
        DocConvertPreviewActivity.onPdfExportFailed(this.activity, (Throwable) obj);
    }
}
