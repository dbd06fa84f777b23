/*
 * Adds to BasePresenter's view handling a model that is fixed at construction and that subclasses
 * read and update.
 */
package pro.capture.screenshot.mvp.presenter;

import pro.capture.screenshot.mvp.model.EditModel;
import pro.capture.screenshot.mvp.view.BaseView;

public abstract class EditPresenter<V extends BaseView, M extends EditModel> extends BasePresenter<V> {

    public final M model;

    public EditPresenter(V v, M model) {
        super(v);
        this.model = model;
    }

}
