/*
 * The text style panel: one segment per text property.
 */
package views;

public interface TextFormatView extends BaseView {
    void onTextFormatClick();

    void onTextColorClick();

    void onTextSizeClick();

    void onTextBgClick();

    void onTextStrokeClick();

    void onTextShadowClick();
}
