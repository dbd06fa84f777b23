/*
 * Show, hide and toggle operations for an overlay.
 */
package photo.editor.ui;

public interface OverlayView extends EditView {
    void showOverlay();

    void hideOverlay();

    void toggleOverlay();
}
