/*
 * Gives each subclass a view, through the superclass, plus one final model that it updates
 * alongside the view.
 */
package app.capture.presenter;

import app.editor.settings.TextSettings;
import views.BaseView;

abstract public class BasePresenter<V extends BaseView, M extends TextSettings> extends BaseScreenPresenter<V> {
    public final M model;
    public BasePresenter(V view, M model) {
        super(view);
        this.model = model;
    }
}
