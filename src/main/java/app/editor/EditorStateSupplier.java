package app.editor;

/**
 * c() returns the result of MainFragment.openOverlaySettings for the owner.
 */
public final class EditorStateSupplier implements ji.a_2 {
    public final MainFragment owner;

    public EditorStateSupplier(final MainFragment owner) {
        this.owner = owner;
    }

    @Override
    public final Object c() {
        return MainFragment.openOverlaySettings(this.owner);
    }
}
