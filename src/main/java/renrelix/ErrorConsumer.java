/*
 * Error callback of the capture pipeline, handing any failure to the fragment's handleSaveError
 * through the static forwarder.
 */
package renrelix;

import io.reactivex.functions.Consumer;

public final class ErrorConsumer implements Consumer<Throwable> {
    public final RenreLixFragment presenter;

    public ErrorConsumer(RenreLixFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Throwable error) {
        RenreLixFragment.forwardSaveError(presenter, error);
    }
}
