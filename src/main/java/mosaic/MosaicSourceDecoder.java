package mosaic;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import app.util.ImageUtils;

/**
 * Pixelates a MosaicSource with ImageUtils.mosaic, cells of level x 10 pixels, on a copy.
 */
public class MosaicSourceDecoder implements ResourceDecoder<MosaicSource, Bitmap> {
    public final Context context;

    public MosaicSourceDecoder(Context context) {
        this.context = context;
    }

    @Override
    public boolean handles(MosaicSource source, Options options) {
        return true;
    }

    @Override
    public Resource<Bitmap> decode(MosaicSource source, int width, int height, Options options) {
        Bitmap bitmap = ImageUtils.mosaic(source.bitmap, Math.max(1, source.level) * 10);
        return BitmapResource.obtain(bitmap, Glide.get(context).getBitmapPool());
    }
}
