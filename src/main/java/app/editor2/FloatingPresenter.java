/*
 * Binds the floating-window settings to a FloatingModel supplied by the caller and to
 * FloatingView. Switches report to the host and then set the auto-hide or lock flag directly from
 * their checked state. Clicks on the matching rows toggle the same flags from the model's current
 * value, so both a row and its switch end in setAutoHide or setLocked. Seek bar releases are
 * routed to the host by seek bar id.
 */
package app.editor2;

import android.view.View;
import android.widget.CompoundButton;

import com.melmevan.markup.annotable.R;

import models.FloatingModel;
import photo.editor.ui.FloatingView;
import pro.capture.screenshot.widget.BubbleSeekBar;

public class FloatingPresenter extends BasePresenter<FloatingView> implements BubbleSeekBar.OnProgressChangedListener, CompoundButton.OnCheckedChangeListener {

    public FloatingModel model;

    public FloatingPresenter(final FloatingView view, final FloatingModel floatingModel) {
        super(view);
        this.model = floatingModel;
    }

    @Override
    public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // The host hears about every switch, whatever its id, before either model flag is set.
        host.onColorToggled(compoundButton.getId(), checked);

        if (compoundButton.getId() == R.id.auto_hide_switch) {
            model.setAutoHide(checked);
        } else if(compoundButton.getId() == R.id.floating_lock_switch) {
            model.setLocked(checked);
        }
    }

    @Override
    public void onClick(final View v) {
        if (!isAttached()) return;

        final int id = v.getId();
        if (id == R.id.floating_color) {
            host.onColorReset();
        } else if (id == R.id.floating_auto_hide) {
            model.setAutoHide(!model.autoHide.i());
        } else if (id == R.id.floating_lock) {
            model.setLocked(!model.locked.i());
        }
    }

    @Override
    public void onProgressActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

    }

    @Override
    public void onProgressFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
        if (!isAttached()) return;

        int id = bubbleSeekBar.getId();
        // Seek bars with any other id are ignored.
        if (id == R.id.floating_alpha_seek) {
            host.onColorSelected(progress);
        } else if (id == R.id.floating_size_seek) {
            host.onOpacityChanged(progress);
        }
    }
}
