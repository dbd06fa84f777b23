/*
 * Crop editing view that combines tag selection with item actions and adds the active tool, crop
 * shape, integer aspect-ratio pair, size and progress display.
 */
package photo.editor.ui;

import android.util.Pair;

import image.crop.CropShape;

public interface CropView extends ImageEditView, ItemActionListener {
    void setActiveTool(int tool);

    void setFilter(CropShape filter);

    CropShape currentFilter();

    Pair<Integer, Integer> getAspectRatio();

    void resetEdits();

    void setSize(int width, int height);

    void showProgress();
}
