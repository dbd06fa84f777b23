/*
 * RxJava consumer that casts each received value to Throwable and passes it to the owning
 * ImageEditActivity's onImageLoadFailed.
 */
package app.imageedit;

import io.reactivex.functions.Consumer;

public final class ErrorConsumer implements Consumer {
    public final ImageEditActivity owner;

    public ErrorConsumer(ImageEditActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Object obj) {
        this.owner.onImageLoadFailed((Throwable) obj);
    }
}
