/*
 * Writes a holder's bitmap to a temp file named from the target style's text, saving it with that
 * style's size setting, and wraps the resulting URI in an ImageCrop.
 */
package app.export;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import app.capture2.BitmapHolder;
import app.capture2.ImageCrop;
import app.capture2.TextStyle;
import app.request.RequestOptions;
import app.util.FileUtils;
import app.util.ImageUtils;

import lookup.ServiceLocator;

public class ImageSaveTask extends Transformation2<BitmapHolder, ImageCrop> {
    public final TextStyle target;

    public ImageSaveTask(TextStyle target) {
        this.target = target;
    }

    @Override
    public ImageCrop apply(BitmapHolder holder) {
        // A flagged holder is always saved as PNG, which keeps transparency; otherwise the format
        // is chosen from the target's text.
        Bitmap.CompressFormat compressFormat = holder.cached ? Bitmap.CompressFormat.PNG :
                ImageUtils.getCompressFormat(target.text);

        RequestOptions config = ServiceLocator.get(RequestOptions.class);
        Context context = config.getContext();
        Uri uri = ImageUtils.saveBitmap(context, holder.bitmap, Uri.fromFile(FileUtils.createTempFile(target.text)),
                compressFormat, target.size, true);
        return new ImageCrop(100, 110, uri);
    }
}
