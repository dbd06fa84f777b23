/*
 * Save callbacks: start, cancel, whether a result exists, failure with an error and file path, and
 * completion.
 */
package photo.editor.ui;

public interface SaveActionListener extends EditView {
    void onSaveStart();

    void onSaveCancel();

    void onSaveResult(boolean hasResult);

    void onSaveFailed(String error, String filePath);

    void onSaveDone();
}
