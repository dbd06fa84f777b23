package cropmodel;

import android.graphics.Bitmap;

/**
 * A bitmap cut from its source and the sample size the source was decoded at.
 */
public final class DecodedBitmap {

    public final Bitmap bitmap;

    public final int sampleSize;

    public DecodedBitmap(Bitmap bitmap, int sampleSize) {
        this.bitmap = bitmap;
        this.sampleSize = sampleSize;
    }
}
