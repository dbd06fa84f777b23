package app.imageedit;

import pro.capture.screenshot.activity.DocConvertPreviewActivity;

import zg.e_2;

import app.export.ProgressUpdate;

/**
 * Adapter that forwards each emitted item to the activity's PDF save handler. The item must be a
 * ProgressUpdate, or the cast throws.
 */
public final class ConvertResultConsumer implements e_2 {
    public final DocConvertPreviewActivity activity;

    public ConvertResultConsumer(DocConvertPreviewActivity docConvertPreviewActivity) {
        this.activity = docConvertPreviewActivity;
    }

    @Override
    public final void accept(Object obj) {
        DocConvertPreviewActivity.onPdfSaveResult(this.activity, (ProgressUpdate) obj);
    }
}
