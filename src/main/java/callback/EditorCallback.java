/*
 * The mosaic tool of the editor as the mosaic panel and its presenter drive it: the draw mode
 * (rect, draw, eraser) on top of the size, shape and depth of MosaicView.
 */
package callback;

public interface EditorCallback extends MosaicView {
    void onMosaicTypeSelected(int id);

    int getMosaicToolId();
}
