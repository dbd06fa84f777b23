package capture;

/**
 * Why a capture was taken: it decides what happens to the shot. The two SAVE modes save it with the
 * shutter animation, STITCH adds it to the stitch strip, PREVIEW_TAP shows it in the floating
 * preview, and the notification and shortcut previews open the capture screen. The service sends a
 * mode across processes as its ordinal (extra "m_c_t"), so the order is fixed.
 */
public enum CaptureMode {
    SAVE_SHAKE,
    SAVE_DOUBLE,
    STITCH,
    PREVIEW_TAP,
    PREVIEW_NOTIFICATION,
    PREVIEW_SHORTCUT;

    public boolean isSaveToGallery() {
        return this == SAVE_SHAKE || this == SAVE_DOUBLE;
    }

    /**
     * No mode shares its shot directly; sharing starts from the preview.
     */
    public boolean isShare() {
        return false;
    }

    public boolean isStitch() {
        return this == STITCH;
    }

    public boolean isSingleShot() {
        return this == PREVIEW_TAP;
    }

    public boolean shouldOpenCapture() {
        return this == PREVIEW_NOTIFICATION || this == PREVIEW_SHORTCUT;
    }
}
