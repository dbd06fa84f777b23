/*
 * Observer that casts each emitted value to Boolean and passes it, with its owner, to
 * MainFragment.onFloatToggled.
 */
package app.editor;

import androidx.lifecycle.Observer;

public final class ToggleEventObserver implements Observer {
    public final MainFragment owner;

    public ToggleEventObserver(final MainFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(final Object o) {
        MainFragment.onFloatToggled(this.owner, (Boolean) o);
    }
}
