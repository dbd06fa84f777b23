/*
 * Maps taps on the stitch preview panel's buttons to PanelView calls, one per button id; it has no
 * model, unmatched ids are ignored, and clicks before isReady() returns true are dropped.
 */
package app.editor2;

import android.view.View;

import com.melmevan.markup.annotable.R;

import photo.editor.ui.PanelView;

public class StitchPreviewPresenter extends BasePresenter<PanelView> {
    public StitchPreviewPresenter(PanelView p) {
        super(p);
    }

    @Override
    public void onClick(View v) {
        if (!isReady()) {
            return;
        }
        int id = v.getId();
        // The PanelView method need not match the button name: done, for example, calls showPanel.
        if (id == R.id.stitch_preview_close) {
            ui.onPanelTouch();
        } else if (id == R.id.stitch_preview_add) {
            ui.expandPanel();
        } else if (id == R.id.stitch_preview_done) {
            ui.showPanel();
        } else if (id == R.id.close_stitch_newbie) {
            ui.hidePanel();
        } else if (id == R.id.stitch_preview_direction) {
            ui.refreshPanel();
        } else if (id == R.id.stitch_preview_mode) {
            ui.collapsePanel();
        } else if (id == R.id.stitch_preview_stop_scroll) {
            ui.togglePanel();
        }
    }
}
