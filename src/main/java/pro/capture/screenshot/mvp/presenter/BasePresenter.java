/*
 * Holds a presenter's view until the lifecycle owner it observes is destroyed, then clears it.
 * Subclasses call isViewAttached before each use of view, because view is null after detach.
 */
package pro.capture.screenshot.mvp.presenter;

import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import pro.capture.screenshot.mvp.view.BaseView;

public abstract class BasePresenter<V extends BaseView> implements View.OnClickListener, LifecycleObserver {

    public V view;

    public BasePresenter(V view) {
        this.view = view;
    }

    // drops the view once its lifecycle owner is destroyed
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void detach() {
        view = null;
    }

    public boolean isViewAttached() {
        return view != null;
    }
}
