/*
 * RxJava consumer that casts each value to a Disposable and hands it, with the owning activity, to
 * ImageEditActivity.showSaveProgressFor.
 */
package app.imageedit;

import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;

public final class ResultConsumer implements Consumer {
    public final ImageEditActivity owner;

    public ResultConsumer(ImageEditActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Object obj) {
        ImageEditActivity.showSaveProgressFor(this.owner, (Disposable) obj);
    }
}
