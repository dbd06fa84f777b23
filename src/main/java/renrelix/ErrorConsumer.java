package renrelix;

import zg.e_2;

/**
 * Passes a capture or save failure back to the fragment.
 */
public final class ErrorConsumer implements e_2<Throwable> {
    public final RenreLixFragment presenter;

    public ErrorConsumer(RenreLixFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(Throwable error) {
        RenreLixFragment.forwardSaveError(presenter, error);
    }
}
