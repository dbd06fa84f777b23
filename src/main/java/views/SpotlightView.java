/*
 * The spotlight tool of the editor: its shape buttons and the dim of the area outside it.
 */
package views;

import callback.ToolListener;

public interface SpotlightView extends ToolListener {
    void onSpotlightTypeSelected(int id);

    int getSpotlightToolId();

    void onDimAlphaChanged(int alpha);

    int getSelectionDimAlpha();
}
