/*
 * Tag-keyed selection and highlight setters, each paired with a query.
 */
package photo.editor.ui;

public interface ImageEditView extends EditView {
    void setSelection(int tag);

    void setHighlight(int tag);

    boolean isSelected(int tag);

    boolean isHighlighted(int tag);
}
