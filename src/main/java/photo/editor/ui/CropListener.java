/*
 * Callbacks for each crop step: start, rotate, flip, reset, then apply or cancel.
 */
package photo.editor.ui;

public interface CropListener extends EditView {
    void onCropStart();

    void onCropRotate();

    void onCropFlip();

    void onCropReset();

    void onCropApply();

    void onCropCancel();
}
