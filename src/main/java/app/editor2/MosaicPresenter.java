/*
 * Presents the mosaic tool options: the model is seeded from the options view's text, text size
 * and font index, and clicks update that model, the view and a ViewCallback. The callback is part
 * of readiness, so once detach runs on ON_DESTROY and clears it, every later click is dropped.
 * Undo and redo change the view first and then copy its highlight and selection state for the
 * mosaic item back into the model.
 */
package app.editor2;

import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.melmevan.markup.annotable.R;

import pro.capture.screenshot.component.badge.QBadgeView;

import app.util.StringUtils;
import models.SegmentMosaicModel;
import photo.editor.ui.MosaicOptionsView;
import photo.editor.ui.ViewCallback;

public class MosaicPresenter extends ModelPresenter<MosaicOptionsView, SegmentMosaicModel> {
    public ViewCallback callback;

    public MosaicPresenter(MosaicOptionsView p, ViewCallback callback) {
        super(p, (SegmentMosaicModel) new SegmentMosaicModel()
                .setText(p.getText())
                .setTitle(StringUtils.getResString(R.string.action_mosaic))
                .setTextSize(p.getTextSize())
                .setCheckedId(p.getFontIndex())
                .setEnabled(true));
        this.callback = callback;
    }

    @Override
    public boolean isReady() {
        return super.isReady() && callback != null;
    }

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void detach() {
        super.detach();
        this.callback = null;
    }

    @Override
    public void onClick(View v) {
        if (!isReady()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.edit_undo) {
            ui.undo(R.id.main_mosaic);
            model.setHighlighted(ui.isHighlighted(R.id.main_mosaic))
                    .setSelected(ui.isSelected(R.id.main_mosaic));
        } else if (id == R.id.edit_redo) {
            ui.setSelection(R.id.main_mosaic);
            model.setHighlighted(ui.isHighlighted(R.id.main_mosaic))
                    .setSelected(ui.isSelected(R.id.main_mosaic));
        } else if (id == R.id.edit_cancel) {
            // Cancel and done notify the callback before the view handles the item tap or action.
            callback.onViewReady();
            ui.onItemTapped(R.id.main_mosaic);
        } else if (id == R.id.edit_done) {
            callback.onViewReady();
            ui.onItemAction(R.id.main_mosaic);
        } else if (id == R.id.mosaic_draw) {
            // Draw, rect and eraser share one pattern: record the mode as the model's checked id,
            // highlight the same id in the view, then notify the callback.
            model.setCheckedId(R.id.mosaic_draw);
            ui.setHighlight(R.id.mosaic_draw);
            callback.onViewReady();
        } else if (id == R.id.mosaic_rect) {
            model.setCheckedId(R.id.mosaic_rect);
            ui.setHighlight(R.id.mosaic_rect);
            callback.onViewReady();
        } else if (id == R.id.mosaic_eraser) {
            model.setCheckedId(R.id.mosaic_eraser);
            ui.setHighlight(R.id.mosaic_eraser);
            callback.onViewReady();
        } else if (id == R.id.mosaic_shape) {
            // Shape, depth and size react only when the view's alpha is exactly 1.0f, so a dimmed
            // button ignores taps.
            if (1.0f == v.getAlpha()) {
                callback.onViewClick(v);
            }
        } else if (id == R.id.mosaic_deep) {
            if (1.0f == v.getAlpha()) {
                callback.onViewHide(v);
            }
        } else if (id == R.id.mosaic_size) {
            if (1.0f == v.getAlpha()) {
                callback.onViewShow(v);
            }
        } else if (v.getParent() instanceof QBadgeView.a_2) {
            onClick((View) v.getParent());
        }
    }
}
