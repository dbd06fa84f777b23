/*
 * The sketch panel's own buttons: the adjust (colour) panel and the control panel.
 */
package views;

public interface SkitchListener {
    void onControlClick();

    void onColorClick();
}
