/*
 * Writes a finished bitmap to a newly created image file and reports the saved uri.
 */
package app.bitmap;

import android.graphics.Bitmap;
import android.net.Uri;

import app.request.RequestOptions;
import app.capture2.TextStyle;
import app.capture2.BitmapHolder;
import app.capture2.ImageCrop;
import lookup.ServiceLocator;
import app.util.FileUtils;
import app.util.ImageUtils;

/**
 * a function saves bitmap to storage
 */

public class BitmapSaver extends BaseTransform<BitmapHolder, ImageCrop> {

    public final TextStyle exportSettings;

    public BitmapSaver(TextStyle exportSettings) {
        this.exportSettings = exportSettings;
    }

    @Override
    public ImageCrop apply(BitmapHolder result) {
        // Bitmaps flagged as transparent always go out as PNG so alpha survives; others use the
        // export settings' format, and the file from FileUtils.createTempFile is created for that
        // configured format. It is the step's result, not the saved copy: the save screen shown
        // with it writes that one copy into the save folder.
        Bitmap.CompressFormat compressFormat = (result.cached ?
                Bitmap.CompressFormat.PNG : ImageUtils.getCompressFormat(exportSettings.text));

        Uri outUri = ImageUtils.saveBitmap(ServiceLocator.get(RequestOptions.class).getContext(),
                result.bitmap, Uri.fromFile(FileUtils.createTempFile(exportSettings.text)), compressFormat,
                exportSettings.size, true);

        return new ImageCrop(100, 110, outUri);
    }
}
