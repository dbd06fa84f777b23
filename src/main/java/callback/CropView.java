/*
 * The crop tool of the editor as the crop panels and their presenters drive it.
 */
package callback;

import android.util.Pair;

import image.crop.CropShape;

public interface CropView extends ToolListener {
    void onShapeSelected(CropShape shape);

    CropShape getShapeType();

    void onRotate(int angle);

    void onAspectRatioSelected(int aspectX, int aspectY);

    Pair<Integer, Integer> getCropRatio();

    void onFlipHorizontal();

    void onFlipVertical();
}
