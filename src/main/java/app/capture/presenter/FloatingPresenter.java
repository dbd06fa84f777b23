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

public class FloatingPresenter extends BaseScreenPresenter<FloatingView> implements BubbleSeekBar.OnProgressChangedListener, CompoundButton.OnCheckedChangeListener {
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
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int i, float v) {

    }

    @Override
    public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int i, float v) {

    }

    @Override
    public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int i, float v) {
        if(!isAttached()) {
            return;
        }
        int id = bubbleSeekBar.getId();
        // Only the alpha and size bars are handled; any other bar id changes nothing.
        if(id == R.id.floating_alpha_seek) {
            host.onAlphaChanged(i);
        } else if(id == R.id.floating_size_seek) {
            host.onSizeChanged(i);
        }
    }

    @Override
    public void onClick(View v) {
        if(!isAttached()) {
            return;
        }
        int id = v.getId();
        if(id == R.id.floating_color) {
            host.onColorClick();
        } else if(id == R.id.floating_auto_hide) {
            // Auto-hide toggles through setAutoSave and lock through setShowGrid. Each passes the
            // negation of its field's y().
            settings.setAutoSave(!settings.autoSave.get());
        } else if(id == R.id.floating_lock) {
            settings.setShowGrid(!settings.showGrid.get());
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // This listener skips the isViewAttached check used in the other methods. It tells the
        // view about every switch change before writing the settings.
        host.onSwitchChanged(buttonView.getId(), isChecked);
        int id = buttonView.getId();
        if(id == R.id.auto_hide_switch) {
            settings.setAutoSave(isChecked);
        } else if(id == R.id.floating_lock_switch) {
            settings.setShowGrid(isChecked);
        }
    }
}
