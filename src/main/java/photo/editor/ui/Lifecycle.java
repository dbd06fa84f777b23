/*
 * Extends the base view with a text-dialog opener and one selection callback for each editing
 * tool.
 */
package photo.editor.ui;

public interface Lifecycle extends views.BaseView {
    void openTextDialog();

    void onPhotoSelected();

    void onMosaicSelected();

    void onStickerSelected();

    void onSpotlightSelected();

    void onCropSelected();

    void onSkitchSelected();
}
