/*
 * Routes taps in the interactive stitch preview to the matching PanelView action, chosen
 * by view id.
 */
package app.capture.presenter;

import android.view.View;

import com.melmevan.markup.annotable.R;

import photo.editor.ui.PanelView;

/**
 * presenter for interactive stitch preview
 */
public class StitchPreviewPresenter extends BaseScreenPresenter<PanelView> {
    /**
     * The view is handed to BaseScreenPresenter and used as host by onClick.
     */
    public StitchPreviewPresenter(PanelView host) {
        super(host);
    }

    @Override
    public void onClick(View v) {
        if (!isAttached()) return;

        // Clicks while detached are ignored, and ids not listed below do nothing.
        int id = v.getId();
        if (id == R.id.stitch_preview_close) {
            host.onPanelTouch();
        } else if (id == R.id.stitch_preview_add) {
            host.expandPanel();
        } else if (id == R.id.stitch_preview_done) {
            host.showPanel();
        } else if (id == R.id.close_stitch_newbie) {
            host.hidePanel();
        } else if (id == R.id.stitch_preview_direction) {
            host.refreshPanel();
        } else if (id == R.id.stitch_preview_mode) {
            host.collapsePanel();
        } else if (id == R.id.stitch_preview_stop_scroll) {
            host.togglePanel();
        }
    }
}
