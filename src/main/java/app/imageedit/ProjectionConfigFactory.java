/*
 * Static helper that returns the platform MediaProjectionConfig limiting screen capture to the
 * default display.
 */
package app.imageedit;

import android.media.projection.MediaProjectionConfig;

public final class ProjectionConfigFactory {
    public static MediaProjectionConfig createForDefaultDisplay() {
        return MediaProjectionConfig.createConfigForDefaultDisplay();
    }
}
