package app.imageedit;

public final class ErrorConsumer implements reactive.Acceptor {
    public final ImageEditActivity owner;

    public ErrorConsumer(ImageEditActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Object obj) {
        this.owner.onImageLoadFailed((Throwable) obj);
    }
}
