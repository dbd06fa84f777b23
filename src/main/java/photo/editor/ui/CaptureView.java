/*
 * Crop view contract: sets the crop mode, gets callbacks for readiness, changes, touch and
 * release, attaches an overlay, resets the area and shows a hint.
 */
package photo.editor.ui;

import android.view.View;

import com.bravolia.module.photocrop.crop.CropImageView;

public interface CaptureView extends EditView {
    void setCropMode(CropImageView.CropMode cropMode);

    void onCropReady();

    void onCropChanged();

    void onCropTouch();

    void onCropRelease();

    void attachCropOverlay(View overlay);

    void resetCropArea();

    void showCropHint();
}
