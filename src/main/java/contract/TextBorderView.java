/*
 * The text border panel: closing its adjust segment and opening the border colour or size segment.
 */
package contract;

public interface TextBorderView {
    void onCloseClick();

    void onTextBorderColorClick();

    void onTextBorderSizeClick();
}
