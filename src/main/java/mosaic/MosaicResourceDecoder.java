/*
 * Glide decoder that renders a SourceBitmap into a mosaic bitmap and wraps it for Glide's bitmap
 * pool; the requested width and height are not used.
 */
package mosaic;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

public class MosaicResourceDecoder implements ResourceDecoder<SourceBitmap, Bitmap> {

    public Context context;

    public MosaicResourceDecoder(Context context) {
        this.context = context;
    }

    @Override
    public Resource<Bitmap> decode(SourceBitmap sourceBitmap, int width, int height, Options options) {
        // Locking on the source bitmap stops two decodes that share one bitmap from rendering it
        // at the same time. A null render result comes back as a null resource.
        synchronized (sourceBitmap.bitmap) {
            Bitmap bitmap = MosaicRenderer.renderMosaic(context, sourceBitmap);
            return bitmap == null ? null : BitmapResource.obtain(bitmap, com.bumptech.glide.Glide.get(context).getBitmapPool());
        }
    }

    @Override
    public boolean handles(SourceBitmap sourceBitmap, Options options) {
        return true;
    }
}
