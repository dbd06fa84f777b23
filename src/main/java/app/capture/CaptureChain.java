package app.capture;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import capturer.Capturer;
import capturer.Capturer.CapturerListener;
import app.capture4.ScreenCaptureHandler;

import util.LogUtil;

import model.CaptureCallback;
import model.CaptureParams;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Uses the primary capturer when it reports itself available and the fallback otherwise. A failure
 * reported by the primary is retried on the fallback.
 */
public final class CaptureChain implements Capturer {
    public final CapturerListener innerListener;
    public final Capturer primaryCapture;
    public final Capturer fallbackCapture;
    public @Nullable CaptureParams lastParams;
    public @Nullable Capturer activeCapture;
    public @Nullable CapturerListener listener;
    public static final Companion companion = new Companion();

    public CaptureChain(@NotNull Context context, @Nullable CapturerListener listener) {
        super();
        this.listener = listener;
        this.innerListener = new CapturerListener() {
            // Only the primary reports here. The fallback was built with the outer listener, so
            // its own failures reach the caller directly and cannot trigger another retry.
            @Override
            public void onFailure(@Nullable CaptureCallback mode, @Nullable Throwable e) {
                // retry the last request with the fallback capturer
                CaptureParams params = getLastParams(CaptureChain.this);
                // Nothing in this class clears lastParams. Once any capture has started, every
                // primary failure goes to the fallback, and the outer listener only hears failures
                // reported before the first startCapture.
                if (params != null) {
                    LogUtil.logInfo("ScreenCaptureChain", "fallback to " + getFallbackCapture(CaptureChain.this).getName());
                    getFallbackCapture(CaptureChain.this).startCapture(params);
                    return;
                }

                CapturerListener outerListener = getListener(CaptureChain.this);
                if (outerListener != null) {
                    outerListener.onFailure(mode, e);
                }
            }

            @Override
            public void onSuccess(@Nullable Bitmap bitmap, @Nullable Uri uri, @NotNull CaptureCallback mode) {
                CapturerListener outerListener = getListener(CaptureChain.this);
                if (outerListener != null) {
                    outerListener.onSuccess(bitmap, uri, mode);
                }
            }

            @Override
            public void onModeChanged(@NotNull CaptureCallback mode) {
                CapturerListener outerListener = getListener(CaptureChain.this);
                if (outerListener != null) {
                    outerListener.onModeChanged(mode);
                }
            }
        };
        this.primaryCapture = new ScreenCapturer(context, this.innerListener);
        this.fallbackCapture = new ScreenCaptureHandler(context, this.listener);
    }

    @Override
    public String getName() {
        return "ScreenCaptureChain";
    }

    @Override
    public void startCapture(@NotNull CaptureParams params) {
        // Availability is checked on every call, so the chain can switch capturers from one
        // request to the next.
        Capturer activeCapture = this.primaryCapture.isAvailable() ? this.primaryCapture : this.fallbackCapture;
        LogUtil.logInfo("ScreenCaptureChain", "begin capture by: " + activeCapture.getName());
        // The previous capturer is destroyed only when a different one takes over. On the first
        // call there is nothing to destroy.
        if (!activeCapture.equals(this.activeCapture)) {
            Capturer previous = this.activeCapture;
            if (previous != null) {
                LogUtil.logInfo("ScreenCaptureChain", "capture change, pre: " + (previous != null ? previous.getName() : null) + ", now: " + activeCapture.getName());
                Capturer stale = this.activeCapture;
                if (stale != null) {
                    stale.destroy();
                }
            }
        }

        this.activeCapture = activeCapture;
        // Stored before startCapture so that a failure reported synchronously during the start
        // already finds the params to retry with.
        this.lastParams = params;
        activeCapture.startCapture(params);
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public void destroy() {
        // stopCapture drops the outer listener first, so success and mode changes from the primary
        // are no longer forwarded during teardown.
        this.stopCapture();
        Capturer capture = this.activeCapture;
        if (capture != null) {
            capture.destroy();
        }
        this.activeCapture = null;
    }

    @Override
    public void stopCapture() {
        Capturer capture = this.activeCapture;
        if (capture != null) {
            capture.stopCapture();
        }
        // Nothing in this class sets the listener again, so the chain stays silent to its caller
        // after this.
        this.listener = null;
    }

    /**
     * Static accessors the inner listener uses to read this chain's fields.
     */
    public static final CapturerListener getListener(CaptureChain captureChain) {
        return captureChain.listener;
    }

    public static final CaptureParams getLastParams(CaptureChain captureChain) {
        return captureChain.lastParams;
    }

    public static final Capturer getFallbackCapture(CaptureChain captureChain) {
        return captureChain.fallbackCapture;
    }

    public static final class Companion {
        public Companion() {
        }
    }
}
