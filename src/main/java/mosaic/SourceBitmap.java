/*
 * Glide model and cache key that pairs a bitmap with a mosaic cell size; equality and hashCode use
 * the bitmap and cellSize only.
 */
package mosaic;

import android.graphics.Bitmap;

import com.bumptech.glide.util.Util;

public class SourceBitmap {

    public final int cellSize;
    public final int scale;
    public final Bitmap bitmap;

    public SourceBitmap(Bitmap bitmap, int cellSize) {
        this.bitmap = bitmap;
        // The stored value is ten times the argument. For example, 5 becomes 50, and samplePoints
        // then divides the pixel count by 500.
        this.cellSize = cellSize * 10;
        this.scale = 1;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SourceBitmap that = (SourceBitmap) o;

        if (cellSize != that.cellSize) return false;
        return Util.bothNullOrEqual(bitmap, that.bitmap);
    }

    @Override
    public int hashCode() {
        return Util.hashCode(bitmap, cellSize);
    }
}
