/*
 * The sketch tool of the editor: the drawing tool buttons and the paint colour, alpha and size
 * that the sketch panels read and change.
 */
package views;

import callback.ToolListener;

public interface SkitchView extends ToolListener {
    void onPenSelected();

    void onMagnifySelected();

    void onArrowSelected();

    void onArrowRectSelected();

    void onArrowBothRectSelected();

    void onLineSelected();

    void onRectangleSelected();

    void onCircleSelected();

    void onEraserSelected();

    void onSkitchColorChanged(int color);

    void setSkitchAlpha(int alpha);

    void onSkitchSizeChanged(int size);

    int getSelectionColor();

    int getSelectionAlpha();

    int getMosaicMaxSize();
}
