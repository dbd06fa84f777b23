package app.imageedit;

import app.capture2.ImageCrop;

public final class UpdateConsumer implements reactive.Acceptor {
    public final ImageEditActivity owner;

    public UpdateConsumer(ImageEditActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Object obj) {
        ImageEditActivity.onSaveFinished(this.owner, (ImageCrop) obj);
    }
}
