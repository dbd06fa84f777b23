/*
 * Routes taps in the interactive stitch preview to the matching StitchPreviewView action, chosen
 * by view id.
 */
package app.capture.presenter;

import android.view.View;

import com.melmevan.markup.annotable.R;

import ui.StitchPreviewView;

/**
 * presenter for interactive stitch preview
 */
public class StitchPreviewPresenter extends BaseScreenPresenter<StitchPreviewView> {
    /**
     * The view is handed to BaseScreenPresenter and used as host by onClick.
     */
    public StitchPreviewPresenter(StitchPreviewView host) {
        super(host);
    }

    @Override
    public void onClick(View v) {
        if (!isAttached()) return;

        // Clicks while detached are ignored, and ids not listed below do nothing.
        int id = v.getId();
        if (id == R.id.stitch_preview_close) {
            host.close();
        } else if (id == R.id.stitch_preview_add) {
            host.add();
        } else if (id == R.id.stitch_preview_done) {
            host.done();
        } else if (id == R.id.close_stitch_newbie) {
            host.closeNewbie();
        } else if (id == R.id.stitch_preview_direction) {
            host.toggleDirection();
        } else if (id == R.id.stitch_preview_mode) {
            host.toggleMode();
        } else if (id == R.id.stitch_preview_stop_scroll) {
            host.stopScroll();
        }
    }
}
