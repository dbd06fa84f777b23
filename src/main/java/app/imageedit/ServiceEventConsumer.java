package app.imageedit;

import image.crop.ImageData;

public final class ServiceEventConsumer implements reactive.Acceptor {
    public final ImageEditActivity owner;

    public ServiceEventConsumer(ImageEditActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Object obj) {
        this.owner.onImageLoaded((ImageData) obj);
    }
}
