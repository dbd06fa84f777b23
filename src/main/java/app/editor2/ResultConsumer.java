package app.editor2;

import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;

public final class ResultConsumer implements Consumer {

    public final ResultHandler owner;

    public ResultConsumer(final ResultHandler r) {
        owner = r;
    }

    @Override
    public final void accept(final Object object) {
        // The argument is cast to Disposable, so any other type throws ClassCastException.
        ResultHandler.resetAutoStitch(owner, (Disposable) object);
    }
}
