/*
 * Base of the screen and panel presenters: receives the clicks of the views it is bound to and
 * holds the host it forwards them to. Registered as a lifecycle observer by its fragment, it drops
 * the host when the owner is destroyed, so a click that arrives later finds isAttached false.
 */
package app.capture.presenter;

import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public abstract class BaseScreenPresenter<V> implements View.OnClickListener, LifecycleObserver {
    public V host;

    public BaseScreenPresenter(V host) {
        this.host = host;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void detach() {
        host = null;
    }

    public boolean isAttached() {
        return host != null;
    }

    @Override
    public void onClick(View v) {
    }
}
