package app.editor2;

import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;

public final class CaptureResultConsumer implements Consumer {

    public final ResultHandler owner;

    public CaptureResultConsumer(final ResultHandler r) {
        owner = r;
    }

    @Override
    public final void accept(final Object object) {
        // The argument is cast to Disposable, so any other type throws ClassCastException.
        ResultHandler.cancelDoneBridge(owner, (Disposable) object);
    }
}
