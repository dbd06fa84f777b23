package photo.editor.ui;

/**
 * Adjust view; brightness, contrast and saturation are integer progress values, each set and read
 * separately.
 */
public interface SkitchView extends ImageEditView, ItemActionListener {
    void resetAdjust();

    void onAdjustStart();

    void onAdjustEnd();

    void onAdjustLock();

    int getSkitchAlpha();

    void refresh();

    int getContrast();

    int getSkitchColor();

    void onAdjustCommit();

    void onAdjustPreview();

    void onAdjustUndo();

    void setSkitchAlpha(int progress);

    void onAdjustReset();

    void setContrast(int progress);

    void setSkitchColor(int progress);
}
