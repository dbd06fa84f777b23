/*
 * The screenshot preview as its presenter sees it: one call per action button, the crop-mode
 * button with the view to anchor its menu on, and the result of the asynchronous crop save.
 */
package ui;

import android.view.View;

import com.bravolia.module.photocrop.crop.CropImageView;

public interface PreviewActions {
    void onShareClick();

    void onSaveClick();

    void onEditClick();

    void onExtractClick();

    void onCloseClick();

    void onCropClick(View anchorView);

    void onStitchClick();

    void onCropComplete(CropImageView.CropResult result);
}
