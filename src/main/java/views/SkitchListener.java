/*
 * The sketch panel's own buttons: the adjust (colour) panel and the control panel, and the reset
 * of its tool selection.
 */
package views;

public interface SkitchListener {
    void onControlClick();

    void onColorClick();

    void onToolReset();
}
