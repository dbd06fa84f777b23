/*
 * Size, shape and depth of the mosaic tool, as the mosaic selector segments change them.
 */
package callback;

public interface MosaicView extends ToolListener {
    String getMosaicShape();

    void onMosaicShapeSelected(String shape);

    int getMosaicLevel();

    int getMaxSize();

    void onMosaicSizeChanged(int value);

    void onMosaicDeepChanged(int value);
}
