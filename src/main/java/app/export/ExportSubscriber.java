/*
 * Lets RxJava run LongImageSplitter.splitAndEmit for the held batch, so each subscription performs
 * its own split and receives the URIs of the saved parts.
 */
package app.export;

import android.net.Uri;

import app.capture2.ImageBatch;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class ExportSubscriber implements ObservableOnSubscribe<Uri> {
    public final ImageBatch request;

    public ExportSubscriber(ImageBatch request) {
        this.request = request;
    }

    @Override
    public final void subscribe(ObservableEmitter<Uri> emitter) {
        LongImageSplitter.splitAndEmit(request, emitter);
    }
}
