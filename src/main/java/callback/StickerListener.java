/*
 * The photo sticker panel as its presenter drives it: flips, crop, opacity, cancel and confirm.
 */
package callback;

public interface StickerListener extends views.BaseView {
    void onPanelSelected(int panelId);

    void onOpacityClick();

    void onAlphaChanged(int alpha);

    void onCropClick();

    void onFlipHorizontal();

    void onFlipVertical();

    void onConfirm(int panelId, Object... args);
}
