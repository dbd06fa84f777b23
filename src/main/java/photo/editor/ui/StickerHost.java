/*
 * Item-action editing view that also accepts an integer shape.
 */
package photo.editor.ui;

public interface StickerHost extends ItemActionListener, ImageEditView {
    void setShape(int shape);
}
