/*
 * A pair of callbacks that mark when progress starts and when it ends.
 */
package photo.editor.ui;

public interface ProgressListener {
    void onProgressStart();

    void onProgressEnd();
}
