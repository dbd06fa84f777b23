package photo.editor.ui;

/**
 * Adjust view; the sketch alpha, size and colour are integer values, each set and read
 * separately.
 */
public interface SkitchView extends ImageEditView, ItemActionListener {
    void resetAdjust();

    void onAdjustStart();

    void onAdjustEnd();

    void onAdjustLock();

    int getSkitchAlpha();

    void refresh();

    int getSkitchSize();

    int getSkitchColor();

    void onAdjustCommit();

    void onAdjustPreview();

    void onAdjustUndo();

    void setSkitchAlpha(int progress);

    void onAdjustReset();

    void setSkitchSize(int progress);

    void setSkitchColor(int progress);
}
