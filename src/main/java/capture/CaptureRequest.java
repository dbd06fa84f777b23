package capture;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import preview.CaptureResultHandler;

/**
 * One capture to take: its mode, the MediaProjection consent to take it with and the options the
 * caller set (delay, image format and quality, shutter sound, the handler that crops the result).
 */
public final class CaptureRequest {
    private final CaptureMode mode;
    private final Intent consent;
    private final Options options;

    private CaptureRequest(CaptureMode mode, Intent consent, Options options) {
        this.mode = mode;
        this.consent = consent;
        this.options = options;
    }

    public static CaptureRequest create(CaptureMode mode, Intent consent,
                                        Function1<? super Options, Unit> configure) {
        Options options = new Options();
        if (configure != null) {
            configure.invoke(options);
        }
        return new CaptureRequest(mode, consent, options);
    }

    /**
     * The same request with the consent just granted.
     */
    public static CaptureRequest withProjection(Intent consent, CaptureRequest request) {
        return new CaptureRequest(request.mode, consent, request.options);
    }

    public CaptureMode getMode() {
        return mode;
    }

    public Intent getConsent() {
        return consent;
    }

    public Options getOptions() {
        return options;
    }

    public long getDelay() {
        return options.delay;
    }

    /**
     * Wait between two looks for the first frame while a projection starts up.
     */
    public long retryDelay() {
        return 100L;
    }

    public boolean isSoundEnabled() {
        return options.soundEnabled;
    }

    /**
     * Root capture is not offered by any setting; every request goes through MediaProjection.
     */
    public boolean isRootMode() {
        return false;
    }

    public boolean requiresPermission() {
        return !isRootMode();
    }

    public static final class Options {
        private boolean enabled;
        private long delay;
        private String imageFormat = "JPG";
        private int imageQuality = 90;
        private boolean soundEnabled;
        private CaptureResultHandler resultHandler;

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public void setDelay(long delay) {
            this.delay = delay;
        }

        public void setImageFormat(String imageFormat) {
            this.imageFormat = imageFormat;
        }

        public String getImageFormat() {
            return imageFormat;
        }

        public void setImageQuality(int imageQuality) {
            this.imageQuality = imageQuality;
        }

        public int getImageQuality() {
            return imageQuality;
        }

        public void setSoundEnabled(boolean soundEnabled) {
            this.soundEnabled = soundEnabled;
        }

        public void setResultHandler(CaptureResultHandler resultHandler) {
            this.resultHandler = resultHandler;
        }

        public CaptureResultHandler getResultHandler() {
            return resultHandler;
        }
    }
}
