/*
 * Observer that casts each emitted value to PermissionEvent and forwards it, with its owner, to
 * MainFragment.onScreenshotFlowChanged; a value of any other type throws ClassCastException.
 */
package app.editor;

import androidx.lifecycle.Observer;

import app.capture2.PermissionEvent;

public final class FragmentEventObserver implements Observer {
    public final MainFragment owner;

    public FragmentEventObserver(final MainFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(final Object o) {
        MainFragment.onScreenshotFlowChanged(this.owner, (PermissionEvent) o);
    }
}
