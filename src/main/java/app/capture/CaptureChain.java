/*
 * Screen capture session that tries a primary capturer and switches to a fallback one. capture
 * uses the primary when it reports ready and the fallback otherwise. When that choice changes, it
 * destroys the previously active session, then stores the request. The primary reports through
 * innerListener, which reruns the stored request on the fallback on error and passes start and
 * success events to the outer listener. The fallback is given the outer listener itself, so its
 * events skip that retry. close and destroy act on whichever session is currently active.
 */
package app.capture;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import app.capture4.ScreenCaptureHandler;
import app.util.Log;

import capture.CaptureMode;
import capture.CaptureRequest;
import capture2.CaptureSession;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CaptureChain implements CaptureSession {
    /**
     * Handed only to the primary capturer, so primary errors are the only ones turned into a
     * fallback retry.
     */
    public final CaptureListener innerListener;
    public final CaptureSession primaryCapture;
    public final CaptureSession fallbackCapture;
    /**
     * Last request passed to capture, read by innerListener when it retries on the fallback.
     */
    public @Nullable CaptureRequest lastParams;
    /**
     * Session that received the last request, or the fallback after a retry; null before the first
     * capture and after destroy.
     */
    public @Nullable CaptureSession activeCapture;
    public @Nullable CaptureListener listener;
    public static final Companion companion = new Companion();

    public CaptureChain(@NotNull Context context, @Nullable CaptureListener listener) {
        super();
        this.listener = listener;
        this.innerListener = new CaptureListener() {
            @Override
            public void onError(@Nullable CaptureMode mode, @Nullable Throwable e) {
                // retry the last request with the fallback capturer
                CaptureRequest params = getLastParams(CaptureChain.this);
                // Nothing in this class clears lastParams. Once any capture has started, every
                // primary failure goes to the fallback, and the outer listener only hears failures
                // reported before the first capture.
                if (params != null) {
                    Log.logInfo("ScreenCaptureChain", "fallback to " + getFallbackCapture(CaptureChain.this).getName());
                    CaptureChain.this.activeCapture = getFallbackCapture(CaptureChain.this);
                    getFallbackCapture(CaptureChain.this).capture(params);
                    return;
                }

                CaptureListener outerListener = getListener(CaptureChain.this);
                if (outerListener != null) {
                    outerListener.onError(mode, e);
                }
            }

            @Override
            public void onCaptured(@Nullable Bitmap bitmap, @Nullable Uri uri, @NotNull CaptureMode mode) {
                CaptureListener outerListener = getListener(CaptureChain.this);
                if (outerListener != null) {
                    outerListener.onCaptured(bitmap, uri, mode);
                }
            }

            @Override
            public void onStarted(@NotNull CaptureMode mode) {
                CaptureListener outerListener = getListener(CaptureChain.this);
                if (outerListener != null) {
                    outerListener.onStarted(mode);
                }
            }
        };
        this.primaryCapture = new ScreenCapturer(context, this.innerListener);
        // Built with this.listener rather than innerListener, so a fallback error reaches the
        // outer listener directly and is not retried by this class.
        this.fallbackCapture = new ScreenCaptureHandler(context, this.listener);
    }

    @Override
    public String getName() {
        return "ScreenCaptureChain";
    }

    @Override
    public void capture(@NotNull CaptureRequest params) {
        // Example: a first call with the primary ready uses the primary; if a later call finds it
        // not ready, the fallback is chosen and the primary, still active, is destroyed below.
        CaptureSession activeCapture = this.primaryCapture.isReady() ? this.primaryCapture : this.fallbackCapture;
        Log.logInfo("ScreenCaptureChain", "begin capture by: " + activeCapture.getName());
        // equals decides whether the session changed; on the first call there is no previous
        // session, so nothing is destroyed.
        if (!activeCapture.equals(this.activeCapture)) {
            CaptureSession previous = this.activeCapture;
            if (previous != null) {
                Log.logInfo("ScreenCaptureChain", "capture change, pre: " + (previous != null ? previous.getName() : null) + ", now: " + activeCapture.getName());
                CaptureSession stale = this.activeCapture;
                if (stale != null) {
                    stale.destroy();
                }
            }
        }

        this.activeCapture = activeCapture;
        // Stored before capture so that a failure reported synchronously during the start
        // already finds the params to retry with.
        this.lastParams = params;
        activeCapture.capture(params);
    }

    @Override
    public boolean isReady() {
        // The chain never refuses a request itself; it only chooses between its two sessions.
        return true;
    }

    @Override
    public void destroy() {
        // close drops the outer listener first, so success and mode changes from the primary
        // are no longer forwarded during teardown.
        this.close();
        CaptureSession capture = this.activeCapture;
        if (capture != null) {
            capture.destroy();
        }
        // Cleared so that a later capture call finds no previous session and does not destroy the
        // one already torn down here.
        this.activeCapture = null;
    }

    @Override
    public void close() {
        CaptureSession capture = this.activeCapture;
        if (capture != null) {
            capture.close();
        }
        // Primary errors are still retried on the fallback after this, since that path depends
        // only on lastParams.
        this.listener = null;
    }

    public static final CaptureListener getListener(CaptureChain captureChain) {
        return captureChain.listener;
    }

    public static final CaptureRequest getLastParams(CaptureChain captureChain) {
        return captureChain.lastParams;
    }

    public static final CaptureSession getFallbackCapture(CaptureChain captureChain) {
        return captureChain.fallbackCapture;
    }

    public static final class Companion {
        public Companion() {
        }
    }
}
