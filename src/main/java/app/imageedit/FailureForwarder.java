/*
 * RxJava consumer that reports each emitted Throwable to ImageEditActivity.onSaveFailed, together
 * with the activity it holds.
 */
package app.imageedit;

import io.reactivex.functions.Consumer;

public final class FailureForwarder implements Consumer {
    public final ImageEditActivity owner;

    public FailureForwarder(ImageEditActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Object error) {
        ImageEditActivity.onSaveFailed(owner, (Throwable) error);
    }
}
