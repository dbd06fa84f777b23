package app.editor;

import kotlin.jvm.functions.Function0;

/**
 * invoke() returns the result of MainFragment.openOverlaySettings for the owner.
 */
public final class EditorStateSupplier implements Function0 {
    public final MainFragment owner;

    public EditorStateSupplier(final MainFragment owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        return MainFragment.openOverlaySettings(this.owner);
    }
}
