/*
 * Panel visibility control: show, hide, refresh, expand, collapse and toggle, plus a touch
 * callback.
 */
package photo.editor.ui;

public interface PanelView extends EditView {
    void showPanel();

    void hidePanel();

    void refreshPanel();

    void onPanelTouch();

    void expandPanel();

    void collapsePanel();

    void togglePanel();
}
