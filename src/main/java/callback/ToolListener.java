/*
 * What the editor's panels and presenters ask of the editor screen: open a tool's panel, confirm
 * (onToolSelected) or cancel (onMainTabSelected) the tool with the given panel id, reset every
 * tool, and step or query the undo history of the tool behind a panel id.
 */
package callback;

import android.view.MotionEvent;

import views.BaseView;

public interface ToolListener extends BaseView {
    void onCropSelected();

    void onMosaicSelected();

    void onSkitchSelected();

    void onSpotlightSelected();

    void onStickerSelected();

    void onPhotoSelected();

    void onToolSelected(int currentMode, Object... params);

    void onMainTabSelected(int currentMode);

    void onResetTools(int currentMode);

    void onUndo(int currentMode);

    void onRedo(int currentMode);

    boolean canUndo(int id);

    boolean canRedo(int id);

    void onMotion(MotionEvent event);
}
