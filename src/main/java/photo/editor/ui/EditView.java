package photo.editor.ui;

/**
 * Marker of the editor views and callbacks in this package; a presenter can be bound to any of them.
 */
public interface EditView extends views.BaseView {
}
