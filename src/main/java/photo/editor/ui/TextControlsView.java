/*
 * Control toggles in pairs: show or hide, enable or disable, lock or unlock.
 */
package photo.editor.ui;

public interface TextControlsView extends EditView {
    void showControls();

    void hideControls();

    void enableControls();

    void disableControls();

    void lockControls();

    void unlockControls();
}
