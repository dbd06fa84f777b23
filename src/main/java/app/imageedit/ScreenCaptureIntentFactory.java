/*
 * Static helper that asks MediaProjectionManager for the screen-capture consent intent, passing
 * the given MediaProjectionConfig to limit what may be captured.
 */
package app.imageedit;

import android.content.Intent;
import android.media.projection.MediaProjectionConfig;
import android.media.projection.MediaProjectionManager;

public final class ScreenCaptureIntentFactory {
    public static Intent create(MediaProjectionManager manager, MediaProjectionConfig config) {
        return manager.createScreenCaptureIntent(config);
    }
}
