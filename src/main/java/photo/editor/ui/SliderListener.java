/*
 * Slider callbacks: start with the value, then changes and stop with the value and a usercount.
 */
package photo.editor.ui;

public interface SliderListener extends EditView {
    void onSliderChanged(int value, int usercount);

    void onSliderStart(int value);

    void onSliderStop(int value, int usercount);
}
