/*
 * Applies floating-button settings from seek bars, buttons and switches. The bars set alpha and
 * size on the view, while the auto-hide and lock controls flip or set values in the
 * ToolbarSettings. Unlike the other presenters, it extends BaseScreenPresenter directly and has no
 * model; it keeps the settings in its own field.
 */
package app.capture.presenter;

import android.view.View;
import android.widget.CompoundButton;

import com.melmevan.markup.annotable.R;

import pro.capture.screenshot.widget.BubbleSeekBar;

import app.editor.settings.ToolbarSettings;
import views.FloatingView;

public class FloatingPresenter extends BaseScreenPresenter<FloatingView> implements BubbleSeekBar.h_2, CompoundButton.OnCheckedChangeListener {
    /**
     * Held by reference from the constructor, so the setAutoSave and setShowGrid calls write into
     * the caller's object.
     */
    public ToolbarSettings settings;
    public FloatingPresenter(FloatingView view, ToolbarSettings settings) {
        super(view);
        this.settings = settings;
    }

    @Override
    public void c(BubbleSeekBar bubbleSeekBar, int i, float v) {

    }

    @Override
    public void h(BubbleSeekBar bubbleSeekBar, int i, float v) {

    }

    @Override
    public void i(BubbleSeekBar bubbleSeekBar, int i, float v) {
        if(!isViewAttached()) {
            return;
        }
        int id = bubbleSeekBar.getId();
        // Only the alpha and size bars are handled; any other bar id changes nothing.
        if(id == R.id.floating_alpha_seek) {
            view.setFloatingAlpha(i);
        } else if(id == R.id.floating_size_seek) {
            view.setFloatingSize(i);
        }
    }

    @Override
    public void onClick(View v) {
        if(!isViewAttached()) {
            return;
        }
        int id = v.getId();
        if(id == R.id.floating_color) {
            view.showColorPicker();
        } else if(id == R.id.floating_auto_hide) {
            // Auto-hide toggles through setAutoSave and lock through setShowGrid. Each passes the
            // negation of its field's y().
            settings.setAutoSave(!settings.autoSave.y());
        } else if(id == R.id.floating_lock) {
            settings.setShowGrid(!settings.showGrid.y());
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // This listener skips the isViewAttached check used in the other methods. It tells the
        // view about every switch change before writing the settings.
        view.onSwitchChanged(buttonView.getId(), isChecked);
        int id = buttonView.getId();
        if(id == R.id.auto_hide_switch) {
            settings.setAutoSave(isChecked);
        } else if(id == R.id.floating_lock_switch) {
            settings.setShowGrid(isChecked);
        }
    }
}
