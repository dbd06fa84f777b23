/*
 * Item-action editing view with integer rotation and flip setters and getters.
 */
package photo.editor.ui;

public interface SpotlightView extends ItemActionListener, ImageEditView {
    void setRotation(int i);

    int getRotation();

    void setFlip(int flip);

    int getFlip();
}
