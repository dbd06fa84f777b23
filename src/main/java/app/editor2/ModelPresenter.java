package app.editor2;

import models.CropViewModel;
import photo.editor.ui.EditView;

/**
 * Presenter with its edit view model
 *
 * @param <V> the edit view type
 * @param <M> the view model type
 */
public abstract class ModelPresenter<V extends EditView, M extends CropViewModel> extends BasePresenter<V> {

    /**
     * This field is final, so a presenter keeps one model for its whole lifetime; subclasses only
     * change its contents.
     */
    public final M model;

    public ModelPresenter(V v, M m) {
        super(v);
        this.model = m;
    }
}
