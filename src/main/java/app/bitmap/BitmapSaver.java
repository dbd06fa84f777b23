/*
 * Writes a finished bitmap to a newly created image file and reports the saved uri.
 */
package app.bitmap;

import android.graphics.Bitmap;
import android.net.Uri;

import app.ads.AdType;
import app.model.ExportSettings;
import app.model.ResultBitmap;
import app.model.SaveResult;
import lookup.ServiceLocator;
import app.util.FileUtils;
import app.util.ImageFormatUtil;

/**
 * a function saves bitmap to storage
 */

public class BitmapSaver extends BaseTransform<ResultBitmap, SaveResult> {

    public final ExportSettings exportSettings;

    public BitmapSaver(ExportSettings exportSettings) {
        this.exportSettings = exportSettings;
    }

    @Override
    public SaveResult apply(ResultBitmap result) {
        // Bitmaps flagged as transparent always go out as PNG so alpha survives; others use the
        // export settings' format, and the file from FileUtils.createImageFile is created for that
        // configured format.
        Bitmap.CompressFormat compressFormat = (result.hasTransparency ?
                Bitmap.CompressFormat.PNG : ImageFormatUtil.getCompressFormat(exportSettings.format));

        Uri outUri = ImageFormatUtil.saveBitmap(ServiceLocator.get(AdType.class).getContext(),
                result.bitmap, Uri.fromFile(FileUtils.createCacheFile(exportSettings.format)), compressFormat,
                exportSettings.quality, true);

        return new SaveResult(100, 110, outUri);
    }
}
