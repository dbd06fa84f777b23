/*
 * Colour picker callbacks: reset, selection by type, opacity progress and per-type toggles.
 */
package photo.editor.ui;

public interface FloatingView extends EditView {
    void onColorReset();

    void onColorSelected(int type);

    void onOpacityChanged(int progress);

    void onColorToggled(int type, boolean isChecked);
}
