/*
 * Drives the mosaic editing panel. A ShapeSettings model is built from the EditorCallback host,
 * and a MosaicEditorListener view shows menus and is dismissed after most actions. Undo and redo
 * go to the host and then copy its undo and redo state back into the model. Picking a mosaic
 * type updates both model and host before the view closes. The view reference is cleared on
 * destroy and is part of isAttached, so no click reaches a cleared view.
 */
package app.capture.presenter;

import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.melmevan.markup.annotable.R;

import pro.capture.screenshot.component.badge.QBadgeView;

import app.editor.settings.ShapeSettings;

import callback.EditorCallback;
import ui.MosaicEditorListener;

public class MosaicPresenter extends BasePresenter<EditorCallback, ShapeSettings> {
    /**
     * Set to null in detach; onClick relies on isAttached to avoid using it afterwards.
     */
    public MosaicEditorListener view;

    public MosaicPresenter(EditorCallback editorCallback, MosaicEditorListener view, String title) {
        // The initial shape type is taken from the callback's mosaic tool id; the title is the
        // confirm segment's title (fontName), always shown (bold), and the level is the depth.
        super(editorCallback, (ShapeSettings) new ShapeSettings()
                .setIconResId(editorCallback.getMosaicShape())
                .setDepth(editorCallback.getMosaicLevel())
                .setShapeType(editorCallback.getMosaicToolId())
                .setFontName(title)
                .setBold(true));
        this.view = view;
    }

    @Override
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void detach() {
        super.detach();
        // Runs on ON_DESTROY after the base detach and releases the view.
        view = null;
    }

    @Override
    public boolean isAttached() {
        return super.isAttached() && view != null;
    }

    @Override
    public void onClick(View v) {
        if (!isAttached()) return;

        int id = v.getId();
        if (id == R.id.edit_undo) {
            // After undo or redo, the model's undo and redo state is re-read from the host's
            // main_mosaic values.
            host.onUndo(R.id.main_mosaic);
            model.setUndoEnabled(host.canUndo(R.id.main_mosaic)).setRedoEnabled(host.canRedo(R.id.main_mosaic));
        } else if (id == R.id.edit_redo) {
            host.onRedo(R.id.main_mosaic);
            model.setUndoEnabled(host.canUndo(R.id.main_mosaic)).setRedoEnabled(host.canRedo(R.id.main_mosaic));
        } else if (id == R.id.edit_cancel) {
            // The view is dismissed before the host cancels or finishes the main_mosaic edit.
            view.hideSegment();
            host.onMainTabSelected(R.id.main_mosaic);
        } else if (id == R.id.edit_done) {
            view.hideSegment();
            host.onToolSelected(R.id.main_mosaic);
        } else if (id == R.id.mosaic_draw) {
            // Model and host receive the same mosaic type id, and then the view closes.
            model.setShapeType(R.id.mosaic_draw);
            host.onMosaicTypeSelected(R.id.mosaic_draw);
            view.hideSegment();
        } else if (id == R.id.mosaic_rect) {
            model.setShapeType(R.id.mosaic_rect);
            host.onMosaicTypeSelected(R.id.mosaic_rect);
            view.hideSegment();
        } else if (id == R.id.mosaic_eraser) {

            model.setShapeType(R.id.mosaic_eraser);
            host.onMosaicTypeSelected(R.id.mosaic_eraser);

            view.hideSegment();

        } else if (id == R.id.mosaic_shape) {
            // Menus open only when the button is fully opaque; a dimmed button, with alpha below
            // 1, ignores the tap.
            if (v.getAlpha() == 1) {
                view.onSelectMosaicClick(v);
            }
        } else if (id == R.id.mosaic_deep) {
            if (v.getAlpha() == 1) {
                view.onTintClick(v);
            }
        } else if (id == R.id.mosaic_size) {
            if (v.getAlpha() == 1) {
                view.onSizeClick(v);
            }
        } else if (v.getParent() instanceof QBadgeView.BadgeContainer) {
            // a view wrapped by a badge is handled as its container
            onClick((View) v.getParent());
        }
    }
}
