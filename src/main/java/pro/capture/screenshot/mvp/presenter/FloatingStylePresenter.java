/*
 * Binds the floating button style controls to a FloatingStyleModel supplied by the caller. Seek
 * bar progress sets alpha or size on the view, and clicks open the color picker or flip the
 * auto-hide and lock flags. Switch changes set those same flags directly. Because the model object
 * comes from outside, the caller holding it sees every flag change.
 */
package pro.capture.screenshot.mvp.presenter;

import android.view.View;
import android.widget.CompoundButton;

import com.melmevan.markup.annotable.R;

import pro.capture.screenshot.mvp.model.FloatingStyleModel;
import pro.capture.screenshot.mvp.view.FloatingStyleView;
import pro.capture.screenshot.widget.BubbleSeekBar;

public class FloatingStylePresenter extends BasePresenter<FloatingStyleView> implements BubbleSeekBar.ProgressListener,
    CompoundButton.OnCheckedChangeListener {

    public FloatingStyleModel styleSettings;

    public FloatingStylePresenter(FloatingStyleView view, FloatingStyleModel styleSettings) {
        super(view);
        this.styleSettings = styleSettings;
    }

    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
        if (!isViewAttached()) {
            return;
        }
        int id = bubbleSeekBar.getId();
        if (id == R.id.floating_alpha_seek) {
            view.setFloatingAlpha(progress);
        } else if (id == R.id.floating_size_seek) {
            view.setFloatingSize(progress);
        }
    }

    /**
     * Only progress changes matter, so the start and end of a touch are ignored.
     */
    @Override
    public void onStartTrackingTouch(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

    }

    @Override
    public void onStopTrackingTouch(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

    }

    @Override
    public void onClick(View v) {
        if (!isViewAttached()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.floating_color) {
            view.showColorPicker();
        } else if (id == R.id.floating_auto_hide) {
            // The flag is flipped by reading its current value through g() and writing back the
            // opposite.
            styleSettings.setAutoHide(!styleSettings.autoHide.g());
        } else if (id == R.id.floating_lock) {
            styleSettings.setLocked(!styleSettings.locked.g());
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The view hears of the switch before the model is set, and it is told of every switch,
        // not only the two matched below.
        view.onSwitchChanged(buttonView.getId(), isChecked);
        int id = buttonView.getId();
        if (id == R.id.auto_hide_switch) {
            styleSettings.setAutoHide(isChecked);
        } else if (id == R.id.floating_lock_switch) {
            styleSettings.setLocked(isChecked);
        }
    }
}
