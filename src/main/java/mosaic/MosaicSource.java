package mosaic;

import android.graphics.Bitmap;

import com.bumptech.glide.util.Util;

/**
 * The editor's pixel mosaic: bitmap in square cells of level x 10 pixels (level 1 to 5). Glide
 * loads it as itself (TheAppGlideModule) and MosaicSourceDecoder renders it.
 */
public class MosaicSource {
    public final Bitmap bitmap;
    public final int level;

    public MosaicSource(Bitmap bitmap, int level) {
        this.bitmap = bitmap;
        this.level = level;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MosaicSource that = (MosaicSource) o;
        return level == that.level && Util.bothNullOrEqual(bitmap, that.bitmap);
    }

    @Override
    public int hashCode() {
        return Util.hashCode(bitmap, level);
    }
}
