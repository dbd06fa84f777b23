/*
 * Drives the drawing toolbar. Each tool click records that tool's view id as the model's selected
 * index and calls one SkitchView method. The adjust and control buttons and the eraser go to the
 * SkitchListener given at construction. Cancel, done, undo and redo are forwarded to the host for
 * R.id.main_skitch, and after undo or redo the model's highlighted and selected flags are re-read
 * from the host.
 */
package app.editor2;

import android.view.View;

import com.melmevan.markup.annotable.R;

import app.util.StringUtils;
import models.CropViewModel;
import photo.editor.ui.SkitchListener;
import photo.editor.ui.SkitchView;
import pro.capture.screenshot.component.badge.QBadgeView;

public class SkitchPresenter extends ModelPresenter<SkitchView, CropViewModel> {

    /**
     * onClick uses this without a null check, so the callback given to the constructor must not be
     * null.
     */
    public final SkitchListener skitchListener;

    public SkitchPresenter(final SkitchView view, final SkitchListener callback) {
        // The model starts with the title and an enabled toolbar. It takes its color from
        // getSkitchColor(), opacity from getSkitchAlpha() and size from getSkitchSize().
        super(view, new CropViewModel()
                .setTitle(StringUtils.getResString(R.string.action_skitch))
                .setToolbarEnabled(true)
                .setColor(view.getSkitchColor())
                .setOpacity(view.getSkitchAlpha())
                .setSize(view.getSkitchSize()));
        skitchListener = callback;
    }

    @Override
    public void onClick(final View v) {
        if (!isAttached()) return;

        final int id = v.getId();
        // The adjust and control buttons leave the selected index alone, so the previously chosen
        // tool stays marked.
        if (id == R.id.skitch_adjust) {
            skitchListener.showError();
        } else if (id == R.id.skitch_control) {
            skitchListener.showLoading();
        } else if (id == R.id.skitch_eraser) {
            // The eraser is the only tool whose click goes to the listener rather than to the
            // host.
            model.setSelectedIndex(R.id.skitch_eraser);
            skitchListener.hideLoading();
        } else if (id == R.id.skitch_pencil) {
            model.setSelectedIndex(R.id.skitch_pencil);
            host.onAdjustStart();
        }else if (id == R.id.skitch_magnify) {
            model.setSelectedIndex(R.id.skitch_magnify);
            host.onAdjustEnd();
        } else if (id == R.id.skitch_arrow) {
            model.setSelectedIndex(R.id.skitch_arrow);
            host.resetAdjust();
        } else if (id == R.id.skitch_arrow_rect) {
            model.setSelectedIndex(R.id.skitch_arrow_rect);
            host.onAdjustPreview();
        } else if (id == R.id.skitch_arrow_rect_both) {
            model.setSelectedIndex(R.id.skitch_arrow_rect_both);
            host.onAdjustUndo();
        } else if (id == R.id.skitch_circle) {
            model.setSelectedIndex(R.id.skitch_circle);
            host.onAdjustLock();
        } else if (id == R.id.skitch_square) {
            model.setSelectedIndex(R.id.skitch_square);
            host.onAdjustCommit();
        } else if (id == R.id.skitch_line) {
            model.setSelectedIndex(R.id.skitch_line);
            host.onAdjustReset();
        } else if (id == R.id.edit_cancel) {
            host.cancelEdit(R.id.main_skitch);
        } else if (id == R.id.edit_done) {
            host.confirmEdit(R.id.main_skitch);
        } else if (id == R.id.edit_undo) {
            host.undo(R.id.main_skitch);
            // The flags are read after the undo call, so the model shows the state the host
            // reached after the step.
            model.setHighlighted(host.isHighlighted(R.id.main_skitch))
                    .setSelected(host.isSelected(R.id.main_skitch));
        } else if (id == R.id.edit_redo) {
            host.redo(R.id.main_skitch);
            model.setHighlighted(host.isHighlighted(R.id.main_skitch))
                    .setSelected(host.isSelected(R.id.main_skitch));
        } else if (v.getParent() instanceof QBadgeView.BadgeContainer) {
            // a view wrapped in a badge is handled through its container
            onClick((View) v.getParent());
        }
    }
}
