/*
 * Loading show and hide callbacks, plus an error display.
 */
package photo.editor.ui;

public interface SkitchListener extends EditView {
    void showLoading();

    void hideLoading();

    void showError();
}
