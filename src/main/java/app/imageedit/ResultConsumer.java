package app.imageedit;

public final class ResultConsumer implements reactive.Acceptor {
    public final ImageEditActivity owner;

    public ResultConsumer(ImageEditActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Object obj) {
        ImageEditActivity.showSaveProgressFor(this.owner, (disposable.Disposable) obj);
    }
}
