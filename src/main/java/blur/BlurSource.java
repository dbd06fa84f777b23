package blur;

import android.graphics.Bitmap;

import com.bumptech.glide.util.Util;

/**
 * The editor's blur mosaic: bitmap blurred with radius, at a level from 1 (light) to 5 (strong).
 * Glide loads it as itself (TheAppGlideModule) and BlurSourceDecoder renders it.
 */
public class BlurSource {
    public final Bitmap bitmap;
    public final int radius;
    public final int level;

    public BlurSource(Bitmap bitmap, int radius, int level) {
        this.bitmap = bitmap;
        this.radius = radius;
        this.level = level;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BlurSource that = (BlurSource) o;
        return radius == that.radius && level == that.level && Util.bothNullOrEqual(bitmap, that.bitmap);
    }

    @Override
    public int hashCode() {
        return Util.hashCode(bitmap, Util.hashCode(radius, level));
    }
}
