/*
 * RxJava consumer that casts each emitted value to ImageData and passes it to the owning
 * ImageEditActivity's onImageLoaded.
 */
package app.imageedit;

import image.crop.ImageData;
import io.reactivex.functions.Consumer;

public final class ServiceEventConsumer implements Consumer {
    public final ImageEditActivity owner;

    public ServiceEventConsumer(ImageEditActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Object obj) {
        this.owner.onImageLoaded((ImageData) obj);
    }
}
