/*
 * RxJava consumer that casts each value to ImageCrop and reports it, with the owner, to
 * ImageEditActivity.onSaveFinished.
 */
package app.imageedit;

import app.capture2.ImageCrop;
import io.reactivex.functions.Consumer;

public final class UpdateConsumer implements Consumer {
    public final ImageEditActivity owner;

    public UpdateConsumer(ImageEditActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Object obj) {
        ImageEditActivity.onSaveFinished(this.owner, (ImageCrop) obj);
    }
}
