package app.capture.webview;

import android.animation.ValueAnimator;

import pro.capture.screenshot.fragment.renrelix.progress.WebProgressView;

/**
 * Passes each animation frame to the progress view, bound to the view given at
 * construction.
 */
public final class ProgressAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final WebProgressView progressView;

    public ProgressAnimatorListener(WebProgressView progressView) {
        this.progressView = progressView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        progressView.updateProgressFromAnimator(animation);
    }
}
