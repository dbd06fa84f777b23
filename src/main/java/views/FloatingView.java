/*
 * The floating-button style screen as its presenter drives it.
 */
package views;

public interface FloatingView extends BaseView {
    void onColorClick();

    void onAlphaChanged(int alpha);

    void onSizeChanged(int size);

    void onSwitchChanged(int id, boolean value);
}
