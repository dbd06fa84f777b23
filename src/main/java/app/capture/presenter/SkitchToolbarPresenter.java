/*
 * Routes drawing toolbar clicks. Panel buttons go to the listener; tool buttons select a tool on
 * the view and record its id; edit buttons cancel, finish, undo or redo the main_skitch edit. The
 * model is seeded with the font name, bold set, and the view's paint color, alpha and size. After
 * undo or redo, two model flags are refreshed from the view's history state.
 */
package app.capture.presenter;

import android.view.View;

import com.melmevan.markup.annotable.R;

import pro.capture.screenshot.component.badge.QBadgeView;

import app.editor.settings.TextSettings;
import views.SkitchListener;
import views.SkitchView;

public class SkitchToolbarPresenter extends BasePresenter<SkitchView, TextSettings> {
    /**
     * Receives the panel and eraser requests. It is final and is never cleared here.
     */
    public final SkitchListener listener;

    public SkitchToolbarPresenter(SkitchView view, SkitchListener listener, String fontName) {
        super(view, new TextSettings()
            .setFontName(fontName)
            .setBold(true)
            .setLineSpacing(view.getSelectionColor())
            .setMargin(view.getSelectionAlpha())
            .setLetterSpacing(view.getMosaicMaxSize()));
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if(!isAttached()) {
            return;
        }
        int id = v.getId();
        if(id == R.id.skitch_adjust) {
            listener.onColorClick();
        } else if(id == R.id.skitch_control) {
            listener.onControlClick();
        } else if(id == R.id.skitch_eraser) {
            // The eraser is the only tool chosen through the listener rather than the view, but
            // its id is still stored in the model.
            model.setTextSize(R.id.skitch_eraser);
            host.onEraserSelected();
        } else if(id == R.id.skitch_pencil) {
            model.setTextSize(R.id.skitch_pencil);
            host.onPenSelected();
        } else if(id == R.id.skitch_magnify) {
            model.setTextSize(R.id.skitch_magnify);
            host.onMagnifySelected();
        } else if(id == R.id.skitch_arrow) {
            model.setTextSize(R.id.skitch_arrow);
            host.onArrowSelected();
        } else if(id == R.id.skitch_arrow_rect) {
            model.setTextSize(R.id.skitch_arrow_rect);
            host.onArrowRectSelected();
        } else if(id == R.id.skitch_arrow_rect_both) {
            model.setTextSize(R.id.skitch_arrow_rect_both);
            host.onArrowBothRectSelected();
        } else if(id == R.id.skitch_circle) {
            model.setTextSize(R.id.skitch_circle);
            host.onCircleSelected();
        } else if(id == R.id.skitch_square) {
            model.setTextSize(R.id.skitch_square);
            host.onRectangleSelected();
        } else if(id == R.id.skitch_line) {
            model.setTextSize(R.id.skitch_line);
            host.onLineSelected();

        } else if(id == R.id.edit_cancel) {
            // Every edit action passes R.id.main_skitch as its target id.
            host.onMainTabSelected(R.id.main_skitch);
        } else if(id == R.id.edit_done) {
            host.onToolSelected(R.id.main_skitch);
        } else if(id == R.id.edit_undo) {
            host.onUndo(R.id.main_skitch);
            // Undo runs first, so canUndo and canRedo report the state after the step.
            // setUndoEnabled takes canUndo and setRedoEnabled takes canRedo.
            model.setUndoEnabled(host.canUndo(R.id.main_skitch)).setRedoEnabled(host.canRedo(R.id.main_skitch));
        } else if(id == R.id.edit_redo) {
            host.onRedo(R.id.main_skitch);
            // The same refresh as after undo, run after the redo step.
            model.setUndoEnabled(host.canUndo(R.id.main_skitch)).setRedoEnabled(host.canRedo(R.id.main_skitch));
        } else if(v.getParent() instanceof QBadgeView.BadgeContainer) {
            // a view wrapped in a badge container is handled as the container
            onClick((View)v.getParent());
        }
    }
}
