package app.capture.webview;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import pro.capture.screenshot.fragment.renrelix.progress.WebProgressView;

/**
 * A web chrome client extension used to update the progress view when a page is loading.
 */
public class ProgressChromeClient extends WebChromeClient {

    public final WebProgressController progressController;

    public ProgressChromeClient(WebProgressView progressView) {
        // Each client owns a controller for the given view. A null view makes every update a
        // no-op.
        progressController = new WebProgressController(progressView);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Forwards each progress value unchanged.
        progressController.updateProgress(view, newProgress);
    }
}
