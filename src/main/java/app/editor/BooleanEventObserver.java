/*
 * Forwards each LiveData value, cast to Boolean, to MainFragment.onCaptureToggled for the owning
 * fragment; any non-Boolean value throws ClassCastException.
 */
package app.editor;

import androidx.lifecycle.Observer;

public final class BooleanEventObserver implements Observer {
    public final MainFragment owner;

    public BooleanEventObserver(final MainFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(final Object o) {
        MainFragment.onCaptureToggled(this.owner, (Boolean) o);
    }
}
