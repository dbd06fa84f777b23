/*
 * Runnable that calls the static MosaicPreviewView.hidePreview on the view given at construction
 * each time it runs.
 */
package app.widget2;

import pro.capture.screenshot.widget.MosaicPreviewView;

public final class MosaicPreviewRunnable implements Runnable {
    public final MosaicPreviewView view;

    public MosaicPreviewRunnable(final MosaicPreviewView view) {
        this.view = view;
    }

    @Override
    public final void run() {

        MosaicPreviewView.hidePreview(view);
    }
}
