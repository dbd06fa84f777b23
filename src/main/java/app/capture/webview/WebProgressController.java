/*
 * Maps a page's load percentage onto the progress view. updateProgress picks an action by range.
 * At 0 it cancels any running animation, from 1 to 10 it shows the view, and from 11 to 94 it sets
 * the value. Any other value, including 95 and above, sets the value and marks the view complete.
 * Each action does nothing when the view is null.
 */
package app.capture.webview;

import android.webkit.WebView;

import pro.capture.screenshot.fragment.renrelix.progress.WebProgressView;

public class WebProgressController {

    public final WebProgressView progressView;

    public WebProgressController(WebProgressView progressView) {
        this.progressView = progressView;
    }

    public final void hideProgress() {
        if (progressView != null) progressView.markComplete();
    }

    public void updateProgress(WebView webView, int progress) {
        if (progress == 0) startProgress();
        else if (progress > 0 && progress <= 10) showPartialProgress();
        else if (progress > 10 && progress < 95) applyProgress(progress);
        else {
            applyProgress(progress);
            hideProgress();
        }
    }

    public final void startProgress() {
        if (progressView != null) progressView.cancelAnimation();
    }

    public final void applyProgress(int progress) {
        if (progressView != null) progressView.setProgress(progress);
    }

    public final void showPartialProgress() {
        if (progressView != null) progressView.show();
    }
}
